package com.torlerio.merchant.login;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SimpleResponseHandler implements Response.Listener<String> {
    final LoginActivity activity;
    private final String mobile;
    private final String code;

    SimpleResponseHandler(LoginActivity activity, String mobile, String code) {
        this.activity = activity;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public void onResponse(String response) {
        handleMessageResponse(response);
    }

    /**
     * Always calls loginByPassword. When the reply is not JSON or has no msg, message stays "".
     */
    public void handleMessageResponse(String response) {
        String message = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            message = jsonObject.getString("msg");

        } catch (JSONException e) {
        }

        activity.loginByPassword(mobile, code, message);
    }
}
