/*
 * Handles the role update reply. It passes the login key and mobile it was built with, together
 * with the reply's msg text, to the login activity's fetchMyInfo.
 */
package com.torlerio.merchant.login;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RoleUpdateResponseListener implements Response.Listener<String> {
    final LoginActivity activity;
    private final String loginKey;
    private final String mobile;

    /**
     * The key and mobile are kept here so the reply can pass them on to fetchMyInfo without
     * reading them back from the activity.
     */
    RoleUpdateResponseListener(LoginActivity activity, String loginKey, String mobile) {
        this.activity = activity;
        this.loginKey = loginKey;
        this.mobile = mobile;
    }

    @Override
    public void onResponse(String response) {
        handleMessageResponse(response);
    }

    /**
     * Always calls fetchMyInfo. When the reply is not JSON or has no msg, message stays "".
     */
    public void handleMessageResponse(String response) {
        String message = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            message = jsonObject.getString("msg");

        } catch (JSONException e) {
        }

        activity.fetchMyInfo(loginKey, mobile, message);
    }
}
