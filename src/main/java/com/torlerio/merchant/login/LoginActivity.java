package com.torlerio.merchant.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.R;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity {

	Timer countdownTimer;
	TimerTask countdownTask;
	Timer redirectTimer;
	TimerTask resendTask;

	Handler handler;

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
		countdownTask = new CheckcodeTickTask(this);
		resendTask = new ResendCodeTask(this);

		backButton.setOnClickListener(new BackClickListener(this));
		checkCodeTextView.setOnClickListener(new CheckcodeClickListener(this, userIdEditText));
		loginButton.setOnClickListener(new LoginClickListener(this, userIdEditText, checkCodeEditText, acceptCheckBox));
		protocolTextView.setOnClickListener(new AnnounceClickListener(this));
	}

	/**
	 * 执行登录操作，使用验证码登录
	 */
	public void loginByCheckcode(String loginKey, final String mobile, String checkcode) {
		CommonUtils.showProgress(this);

		// 执行登录操作
		RequestQueue queue = AngeiApplication.getRequestQueue();
		String urlPath = AppConfig.getInstance().updateRoleUrl;
		urlPath = urlPath.replaceAll("[@]loginkey", loginKey);
		urlPath += checkcode;

		queue.add(new StringRequest(1, urlPath, new SimpleResponseHandler(this,loginKey, mobile), new LoginErrorListener(this)));
	}
	
	
	
	public void showRoleDialog(String key,String mobile,String checkcode,String roles){
		CommonUtils.dismissProgress();
		String[] array =roles.split(",");
		new AlertDialog.Builder(this)
		.setTitle("")
		.setSingleChoiceItems(array, 0, null)
		.setPositiveButton(R.string.app_ok, new RoleSelectListener(this,checkcode,key,mobile))
		.show();
	}
	/**
	 * 执行登录操作，成功后提示successMessage
	 */
	public void loginByPassword(final String loginKey, final String mobile, final String successMessage) {
		String urlPath = AppConfig.getInstance().myInfoUrl;
		urlPath = urlPath.replaceAll("[@]loginkey", loginKey);

		AngeiApplication.getRequestQueue().add(new StringRequest(1, urlPath, new LoginResponseListener(this, loginKey, mobile, successMessage), new VolleyLoginErrorListener(this)));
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
