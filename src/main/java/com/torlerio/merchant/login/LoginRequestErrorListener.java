package com.torlerio.merchant.login;

import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

class LoginRequestErrorListener implements Response.ErrorListener {
    final LoginClickListener activity;

    LoginRequestErrorListener(LoginClickListener listener) {
        activity = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The prefix is followed by the error's localized message, which string concatenation
        // renders as "null" when absent.
        String errorMessage = activity.activity.getString(R.string.login_message_login_error)
                + volleyError.getLocalizedMessage();
        CommonUtils.showToast(activity.activity, errorMessage, Gravity.CENTER);
        CommonUtils.dismissProgress();
    }
}
