/*
 * Makes the main activity's person image visible when the animation starts, so it is on screen for
 * the whole animation, not only afterwards.
 */
package com.torlerio.merchant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PersonImageShowListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    PersonImageShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        activity.personImage.setVisibility(View.VISIBLE);
    }
}
