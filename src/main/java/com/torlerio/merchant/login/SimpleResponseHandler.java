package com.torlerio.merchant.login;

import com.a.a.v;

import org.json.JSONException;
import org.json.JSONObject;

class SimpleResponseHandler implements v {
    final LoginActivity activity;
    private final String mobile;
    private final String code;

    SimpleResponseHandler(LoginActivity activity, String mobile, String code) {
        this.activity = activity;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public void a(Object response) {
        handleMessageResponse((String)response);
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
