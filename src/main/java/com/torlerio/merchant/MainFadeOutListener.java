package com.torlerio.merchant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MainFadeOutListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    MainFadeOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        activity.personImage.setVisibility(View.GONE);
    }
}
