/*
 * Passes each location upload reply to handleResponse, which does nothing with it.
 */
package com.torlerio.merchant;

import com.android.volley.Response;

class LocationUploadResponseListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
    }
}
