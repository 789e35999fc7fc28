/*
 * Reads the upload reply. Result 0 shows a success toast with the server's msg and fetches the
 * profile again. Any other result shows an error toast with msg.
 */
package com.torlerio.merchant;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    PhotoUploadResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handlePhotoResponse(response);
    }

    public void handlePhotoResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            int result = jsonObject.getInt("result");
            String msg = jsonObject.getString("msg");

            // For example, a non-zero result with msg "X" shows the error prefix followed by X and
            // does not refresh the profile.
            if (result == 0) {
                Toast.makeText(activity, activity.getString(R.string.main_photo_success_message) + msg, Toast.LENGTH_SHORT).show();

                activity.fetchProfile();
            }
            else {
                Toast.makeText(activity, activity.getString(R.string.main_photo_error_with_message) + msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Invalid JSON, or a missing result or msg field, ends here with the generic error
            // toast and no profile fetch.
            Toast.makeText(activity, activity.getString(R.string.main_photo_error_message), Toast.LENGTH_SHORT).show();
        }
    }
}
