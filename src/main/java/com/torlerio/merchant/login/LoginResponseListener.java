/*
 * Completes a login from the user-info reply. The reply must be JSON with a 'role' string, which
 * becomes the session area code; then the login key and mobile are stored and the mobile is set as
 * the push alias. On success it stops the check-code countdown, disables the form and starts
 * redirectTimer. On failure it shows an error toast and closes the dialog, leaving the form
 * editable.
 */
package com.torlerio.merchant.login;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.android.volley.Response;
import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;
import com.torlerio.merchant.util.UserDataStore;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<String>{

	/** 主Activity对象 */
	final LoginActivity activity;

	/** 登录key */
	private final String loginKey;

	/** 手机号，同时作为推送别名 */
	private final String alias;

	/** 登陆成功提示语 */
	private final String successMessage;

	LoginResponseListener(LoginActivity activity, String loginKey, String alias, String successMessage) {
		this.activity = activity;
		this.loginKey = loginKey;
		this.alias = alias;
		this.successMessage = successMessage;
	}

	@Override
	public void onResponse(String response) {
		onLoginResponse(response);
	}

	/**
	 * 登陆成功侦听器(只判断HTTP状态码和JSON解析，回复中没有role时提示登录失败)
	 */
	public void onLoginResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			
			// getString throws JSONException when 'role' is missing, and so does a body that is
			// not a JSON object. Both cases jump to the catch block before anything is stored.
			AppConfig.getInstance().getSession().setAreaCode(json.getString("role"));
			// 存储用户登录成功信息
			UserDataStore userData = UserDataStore.getInstance();
			userData.setLoginKey(loginKey);
			userData.setMobile(alias);
			// 保存用户信息后再设置新的推送别名
			JPushInterface.setAlias(activity, alias, new PushAliasCallback(this));
		} catch (JSONException e) {
			// 未取得角色时未登录成功，保留输入以便重试
			CommonUtils.showToast(activity, activity.getString(R.string.login_message_login_error), Gravity.CENTER);
			CommonUtils.dismissProgress();
			return;
		}
		
		CommonUtils.showToast(activity, successMessage, Gravity.CENTER);

		// 清空验证码计时器
		if (null != activity.countdownTimer) {
			// Without this, a running countdown would keep rewriting the get-code view and
			// re-enable it when it reached 0.
			activity.countdownTimer.cancel();
			activity.countdownTimer.purge();
			activity.countdownTimer = null;
		}

		final ImageView loginButton = (ImageView) activity.findViewById(R.id.activity_login_button);
		final EditText userIdEditText = (EditText) activity.findViewById(R.id.activity_login_edittext_userid);
		final EditText checkCodeEditText = (EditText) activity.findViewById(R.id.activity_login_edittext_checkcode);
		final TextView checkCodeTextView = (TextView) activity.findViewById(R.id.activity_login_textview_get_checkcode);

		checkCodeTextView.setText(activity.getString(R.string.login_text_get_checkcode));
		// The get-code view gets its label back but stays disabled like the other inputs, so no
		// new code or login can be started while the redirect is pending.
		checkCodeTextView.setEnabled(false);
		loginButton.setEnabled(false);
		userIdEditText.setEnabled(false);
		checkCodeEditText.setEnabled(false);

		// 设置重定向定时器
		activity.redirectTimer = new Timer();
		// The redirect task first runs one second after the success toast, then every second.
		activity.redirectTimer.schedule(activity.redirectTask, 1000L, 1000L);

		CommonUtils.dismissProgress();
	}
	
}
