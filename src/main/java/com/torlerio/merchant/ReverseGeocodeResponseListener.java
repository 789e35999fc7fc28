/*
 * Extracts the district name from a JSONP-wrapped geocoding reply and passes it to lookupArea, or
 * passes null when the JSON cannot be read.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

class ReverseGeocodeResponseListener implements Response.Listener<String> {
    final LaunchActivity activity;

    ReverseGeocodeResponseListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseGeocodeResponse(response);
    }

    public void parseGeocodeResponse(String response) {
        String county = null;

        try {
            // strip the JSONP callback wrapper
            response = response.replace("renderReverse&&renderReverse(", "");
            // Drops the last character, the closing parenthesis. After both steps,
            // "renderReverse&&renderReverse({...})" becomes "{...}".
            response = response.substring(0, response.length() - 1);

            JSONObject jsonObject = new JSONObject(response);
            JSONObject resultObject = jsonObject.getJSONObject("result");
            JSONObject addressComponentObject = resultObject.getJSONObject("addressComponent");

            // The reply must contain result.addressComponent.district; if any level is missing,
            // county stays null.
            county = addressComponentObject.getString("district");
        } catch (JSONException e) {
        }

        activity.lookupArea(county);
    }
}
