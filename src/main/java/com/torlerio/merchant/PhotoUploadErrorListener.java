package com.torlerio.merchant;

import android.widget.Toast;

class PhotoUploadErrorListener implements com.a.a.u {
    final MainActivity activity;

    PhotoUploadErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        Toast.makeText(activity, activity.getString(R.string.main_photo_error_message), Toast.LENGTH_SHORT).show();
    }
}
