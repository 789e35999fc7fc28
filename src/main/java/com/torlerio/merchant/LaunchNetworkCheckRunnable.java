/*
 * At launch, checks for a network. With no active connected network it sets AppConfig offline
 * mode, opens MainActivity and finishes this screen; otherwise it continues with fetchVersion.
 */
package com.torlerio.merchant;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class LaunchNetworkCheckRunnable implements Runnable {
    final LaunchActivity activity;

    LaunchNetworkCheckRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            // This is set before MainActivity starts, so the flag is already true when that screen
            // is created.
            AppConfig.getInstance().offlineMode = true;

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        else {
            activity.fetchVersion();
        }
    }
}
