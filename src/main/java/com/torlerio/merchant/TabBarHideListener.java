/*
 * Sets the main activity's tab bar to GONE when the animation ends, so the bar vanishes only after
 * the animation has played out.
 */
package com.torlerio.merchant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TabBarHideListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    TabBarHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        activity.tabBar.setVisibility(View.GONE);
    }
}
