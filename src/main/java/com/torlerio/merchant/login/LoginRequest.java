package com.torlerio.merchant.login;

import android.widget.EditText;

import com.a.a.a.n;
import com.a.a.u;
import com.a.a.v;
import com.torlerio.merchant.util.UserDataStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request parameters from the two inputs and the values in UserDataStore.
 */
class LoginRequest extends n {
    final LoginClickListener activity;
    private final EditText mobileInput;
    private final EditText codeInput;

    LoginRequest(LoginClickListener activity, int method, String uri, v listener, u errorListener,
                 EditText mobileInput, EditText codeInput) {
        super(method, uri, listener, errorListener);
        this.activity = activity;
        this.mobileInput = mobileInput;
        this.codeInput = codeInput;
    }

    @Override
    protected Map<String, String> l() {
        Map<String ,String > paramters = new HashMap<>();
        paramters.put("mobile",  mobileInput.getText().toString());
        paramters.put("code", codeInput.getText().toString());
        // getInstance() is null until getOrCreateInstance has run. Keys that were never stored
        // come back as "".
        paramters.put("area", UserDataStore.getInstance().getArea());
        paramters.put("longitude", UserDataStore.getInstance().getLongitude());
        paramters.put("latitude", UserDataStore.getInstance().getLatitude());

        return paramters;
    }
}
