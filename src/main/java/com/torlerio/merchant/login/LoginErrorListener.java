/*
 * Used as the error path of LoginActivity.submitRole: it appends the Volley error's localized
 * message to the login-error text, shows the result as a toast and closes the progress dialog.
 */
package com.torlerio.merchant.login;

import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

class LoginErrorListener implements Response.ErrorListener {

	/** 主Activity对象 */
	final LoginActivity activity;

	LoginErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String message = activity.getString(R.string.login_message_login_error);
		message += error.getLocalizedMessage();
		CommonUtils.showToast(activity, message, Gravity.CENTER);
		CommonUtils.dismissProgress();
	}
}
