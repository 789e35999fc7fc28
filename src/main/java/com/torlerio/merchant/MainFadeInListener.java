package com.torlerio.merchant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MainFadeInListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    MainFadeInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationEnd(animation);

        activity.personImage.setVisibility(View.VISIBLE);
    }
}
