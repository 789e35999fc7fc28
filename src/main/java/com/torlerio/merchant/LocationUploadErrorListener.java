/*
 * A failed location upload request is received here and nothing is done.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationUploadErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
