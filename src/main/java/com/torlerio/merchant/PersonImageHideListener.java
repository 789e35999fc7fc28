/*
 * Hides the main activity's person image when the animation ends. Using GONE rather than INVISIBLE
 * means it no longer takes up layout space.
 */
package com.torlerio.merchant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PersonImageHideListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    PersonImageHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        activity.personImage.setVisibility(View.GONE);
    }
}
