package com.torlerio.merchant.login;

import android.view.Gravity;

import com.a.a.aa;
import com.a.a.u;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

class LoginErrorListener2 implements u {
    final LoginClickListener activity;

    LoginErrorListener2(LoginClickListener listener) {
        activity = listener;
    }

    @Override
    public void a(aa volleyError) {
        // The prefix is followed by the error's localized message, which string concatenation
        // renders as "null" when absent.
        String errorMessage = activity.activity.getString(R.string.login_message_login_error)
                + volleyError.getLocalizedMessage();
        CommonUtils.showToast(activity.activity, errorMessage, Gravity.CENTER);
        CommonUtils.dismissProgress();
    }
}
