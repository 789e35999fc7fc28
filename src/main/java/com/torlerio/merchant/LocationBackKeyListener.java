/*
 * The back key dismisses the dialog and moves the launch activity on to reverse geocoding; other
 * keys are left alone.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LocationBackKeyListener implements DialogInterface.OnKeyListener {
    final LaunchActivity activity;

    LocationBackKeyListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();

            activity.reverseGeocode();
        }

        // False leaves the key unconsumed, including the back key.
        return false;
    }
}
