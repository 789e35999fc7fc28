/*
 * Shows a short toast with the main_photo_error_message string when the photo upload fails; the
 * error itself is not inspected.
 */
package com.torlerio.merchant;

import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PhotoUploadErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    PhotoUploadErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, activity.getString(R.string.main_photo_error_message), Toast.LENGTH_SHORT).show();
    }
}
