/*
 * Any button click cancels the dialog and then moves the launch activity on to reverse geocoding,
 * whichever button was pressed.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;

class LocationCancelClickListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;

    LocationCancelClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        activity.reverseGeocode();
    }
}
