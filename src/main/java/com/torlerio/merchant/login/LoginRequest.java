/*
 * Builds the login form for a Volley string request: the mobile number and code typed into two
 * input fields, plus the area and coordinates held in UserDataStore.
 */
package com.torlerio.merchant.login;

import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.merchant.util.UserDataStore;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
    final LoginClickListener owner;
    private final EditText mobileInput;
    private final EditText codeInput;

    LoginRequest(LoginClickListener owner, int method, String uri, Response.Listener<String> listener, Response.ErrorListener errorListener,
                 EditText mobileInput, EditText codeInput) {
        super(method, uri, listener, errorListener);
        this.owner = owner;
        this.mobileInput = mobileInput;
        this.codeInput = codeInput;
    }

    /**
     * Volley calls this while building the request body, so the text fields are read when the
     * request is sent, not when it is constructed.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("mobile",  mobileInput.getText().toString());
        parameters.put("code", codeInput.getText().toString());
        // These three values come from the shared UserDataStore, which must already exist through
        // getOrCreateInstance; values never stored are sent as empty strings.
        parameters.put("area", UserDataStore.getInstance().getArea());
        parameters.put("longitude", UserDataStore.getInstance().getLongitude());
        parameters.put("latitude", UserDataStore.getInstance().getLatitude());

        return parameters;
    }
}
