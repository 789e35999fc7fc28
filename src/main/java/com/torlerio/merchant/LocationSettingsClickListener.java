/*
 * Dialog button handler that sets the launch activity's skipLocationPrompt flag and then opens the
 * system location source settings. The flag is set first, so it stays set even if starting the
 * settings screen fails.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;

    LocationSettingsClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.skipLocationPrompt = true;

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
