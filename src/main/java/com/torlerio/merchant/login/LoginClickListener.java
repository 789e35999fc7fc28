/*
 * Checks the login form and sends the login request. The phone entry must be exactly 11 characters
 * and the code at least 4, otherwise one shared toast is shown; an unchecked agreement box shows
 * another toast. Each failed check stops there. When all checks pass, it opens the progress dialog
 * and queues a LoginRequest to loginUrl with LoginResponseHandler and LoginRequestErrorListener.
 */
package com.torlerio.merchant.login;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.R;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.CommonUtils;

class LoginClickListener implements View.OnClickListener {

	/** 主Activity对象 */
	final LoginActivity activity;

	private final EditText phoneInput;
	private final EditText codeInput;
	private final CheckBox agreeBox;

	LoginClickListener(LoginActivity activity,EditText phoneInput, EditText codeInput, CheckBox agreeBox) {
		this.activity = activity;
		this.phoneInput = phoneInput;
		this.codeInput = codeInput;
		this.agreeBox = agreeBox;
	}

	@Override
	public void onClick(View v) {
		// For example, a 10-character phone or a 3-character code is refused before the agreement
		// box is looked at.
		if (phoneInput.getText().toString().length() != 11 || codeInput.getText().toString().length() < 4) {
			CommonUtils.showToast(activity, activity.getString(R.string.login_message_login_check), Gravity.CENTER);
			return;
		}

		if (!agreeBox.isChecked()) {
			CommonUtils.showToast(activity, activity.getString(R.string.login_message_login_announce), Gravity.CENTER);
			return;
		}
		
		
		// 挂起登陆对话框
		CommonUtils.showProgress(activity);

		RequestQueue queue = AngeiApplication.getRequestQueue();
		String urlPath = AppConfig.getInstance().loginUrl;
		queue.add(new LoginRequest(this, Request.Method.POST, urlPath, new LoginResponseHandler(this,phoneInput), new LoginRequestErrorListener(this), phoneInput,codeInput));
	}
}
