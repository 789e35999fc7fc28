package com.torlerio.merchant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SecondFadeInListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    SecondFadeInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationEnd(animation);

        activity.tabBar.setVisibility(View.VISIBLE);
    }
}
