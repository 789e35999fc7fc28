/*
 * Reports a failed login request by showing a toast with a localized prefix followed by Volley's
 * error message, then closes the shared progress dialog.
 */
package com.torlerio.merchant.login;

import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

class LoginRequestErrorListener implements Response.ErrorListener {
    final LoginClickListener owner;

    LoginRequestErrorListener(LoginClickListener listener) {
        owner = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String errorMessage = owner.activity.getString(R.string.login_message_login_error)
                + volleyError.getLocalizedMessage();
        CommonUtils.showToast(owner.activity, errorMessage, Gravity.CENTER);
        // The shared progress dialog is created non-cancelable in CommonUtils, so this call is
        // what closes it after a network failure.
        CommonUtils.dismissProgress();
    }
}
