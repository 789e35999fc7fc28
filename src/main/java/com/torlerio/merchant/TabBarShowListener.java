/*
 * Makes the main activity's tab bar visible when the animation starts, so the bar shows while it
 * animates in rather than popping up at the end.
 */
package com.torlerio.merchant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TabBarShowListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    TabBarShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        activity.tabBar.setVisibility(View.VISIBLE);
    }
}
