/*
 * Login screen that wires its views to this package's listeners and holds the state they share:
 * two Timer/TimerTask pairs, the seconds left on the check-code countdown, and a Handler whose
 * callback applies the timer ticks. The check-code flow fills the countdown fields, a successful
 * login starts redirectTimer, and the handler callback closes the screen. submitRole,
 * showRoleDialog and fetchMyInfo chain further requests through the shared Volley queue. Pause and
 * resume are reported to MobclickAgent.
 */
package com.torlerio.merchant.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.R;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {

	/**
	 * Package-private so the listeners can replace and cancel these. countdownTimer is set to null
	 * each time it is cancelled.
	 */
	Timer countdownTimer;
	TimerTask countdownTask;
	Timer redirectTimer;
	TimerTask redirectTask;

	Handler handler;

	/**
	 * Seconds left on the get-code view. The handler callback shows this value and decrements it
	 * once per tick until it reaches 0.
	 */
	int countdownSeconds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		final ImageView loginButton = (ImageView) findViewById(R.id.activity_login_button);
		final EditText userIdEditText = (EditText) findViewById(R.id.activity_login_edittext_userid);
		final EditText checkCodeEditText = (EditText) findViewById(R.id.activity_login_edittext_checkcode);
		final TextView checkCodeTextView = (TextView) findViewById(R.id.activity_login_textview_get_checkcode);
		final ImageView backButton = (ImageView) findViewById(R.id.activity_login_imageview_back);
		final TextView protocolTextView = (TextView) findViewById(R.id.activity_login_textview_protocal);
		final CheckBox acceptCheckBox = (CheckBox) findViewById(R.id.activity_login_radiobutton);

		// 倒计时初始化
		handler = new Handler(new CountdownHandlerCallback(this, checkCodeTextView));
		// redirectTask is the task LoginResponseListener schedules after a successful login.
		// countdownTask is replaced by a new CheckcodeTimerTask on every successful code request.
		countdownTask = new CheckcodeTickTask(this);
		redirectTask = new RedirectTask(this);

		backButton.setOnClickListener(new BackClickListener(this));
		checkCodeTextView.setOnClickListener(new CheckcodeClickListener(this, userIdEditText));
		loginButton.setOnClickListener(new LoginClickListener(this, userIdEditText, checkCodeEditText, acceptCheckBox));
		protocolTextView.setOnClickListener(new AnnounceClickListener(this));
	}

	/**
	 * 提交选中的角色
	 */
	public void submitRole(String loginKey, final String mobile, String roleId) {
		CommonUtils.showProgress(this);

		// 提交角色
		RequestQueue queue = AngeiApplication.getRequestQueue();
		String urlPath = AppConfig.getInstance().updateRoleUrl;
		// The regex '[@]loginkey' matches the literal '@loginkey'. For example, with the template
		// 'x/@loginkey/', key 'abc' and role '3', the final URL is 'x/abc/3'.
		urlPath = urlPath.replaceAll("[@]loginkey", loginKey);
		urlPath += roleId;

		// On failure, LoginErrorListener closes the progress dialog opened above.
		queue.add(new StringRequest(Request.Method.POST, urlPath, new RoleUpdateResponseListener(this,loginKey, mobile), new LoginErrorListener(this)));
	}
	
	
	
	public void showRoleDialog(String loginKey, String mobile, String roleIds, String roleNames){
		CommonUtils.dismissProgress();
		// Role names arrive comma-separated and are listed in that order with the first one
		// preselected. RoleSelectListener gets the roleIds string unsplit, together with the key
		// and mobile.
		String[] array = roleNames.split(",");
		new AlertDialog.Builder(this)
		.setTitle("")
		.setSingleChoiceItems(array, 0, null)
		.setPositiveButton(R.string.app_ok, new RoleSelectListener(this, roleIds, loginKey, mobile))
		.show();
	}
	/**
	 * 获取用户信息，成功后提示successMessage
	 */
	public void fetchMyInfo(final String loginKey, final String mobile, final String successMessage) {
		String urlPath = AppConfig.getInstance().myInfoUrl;
		// Uses the same '@loginkey' substitution as submitRole. The reply goes to
		// LoginResponseListener, which needs a 'role' field to accept the login.
		urlPath = urlPath.replaceAll("[@]loginkey", loginKey);

		AngeiApplication.getRequestQueue().add(new StringRequest(Request.Method.POST, urlPath, new LoginResponseListener(this, loginKey, mobile, successMessage), new VolleyLoginErrorListener(this)));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
