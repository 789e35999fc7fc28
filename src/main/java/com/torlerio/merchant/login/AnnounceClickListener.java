/*
 * Opens the announcement screen when a view is clicked, using the login activity passed in at
 * construction both as the Intent's context and as the activity that starts it.
 */
package com.torlerio.merchant.login;

import android.content.Intent;
import android.view.View;

import com.torlerio.merchant.announce.AnnounceActivity;

class AnnounceClickListener implements  View.OnClickListener {
    final LoginActivity activity;

    AnnounceClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AnnounceActivity.class);
        activity.startActivity(intent);
    }
}
