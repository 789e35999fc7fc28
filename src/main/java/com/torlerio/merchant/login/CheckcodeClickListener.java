/*
 * Requests a login check code when its view is clicked. A phone entry of exactly 11 characters
 * opens the progress dialog and queues a POST to sendLoginCodeUrl; any other length only shows a
 * toast. The request and its two listeners get this object so they can reach the activity.
 */
package com.torlerio.merchant.login;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.R;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.CommonUtils;

class CheckcodeClickListener implements View.OnClickListener {

	/** 主Activity对象 */
	final LoginActivity activity;

	/** 电话号 */
	private final EditText phoneInput;

	CheckcodeClickListener(LoginActivity activity, EditText phoneInput) {
		this.activity = activity;
		this.phoneInput = phoneInput;
	}

	@Override
	public void onClick(View v) {
		// Length is the only test: any 11 characters pass, while 10 or 12 get the toast. The
		// dialog opened here is closed by the response or error listener.
		if (phoneInput.getText().toString().length() == 11) {
			CommonUtils.showProgress(activity);

			RequestQueue queue = AngeiApplication.getRequestQueue();
			String urlPath = AppConfig.getInstance().sendLoginCodeUrl;
			queue.add(new CheckcodeRequest(this, Request.Method.POST, urlPath, new CheckcodeResponseListener(this), new CheckcodeErrorListener(this), phoneInput));
		} else {
			CommonUtils.showToast(activity, activity.getString(R.string.login_message_wrong_no_error), Gravity.CENTER);
		}
	}
}
