/*
 * On any Volley error, calls lookupArea with null, the same value the response listener passes
 * when parsing fails.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReverseGeocodeErrorListener implements Response.ErrorListener {
    final LaunchActivity activity;

    ReverseGeocodeErrorListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.lookupArea(null);
    }
}
