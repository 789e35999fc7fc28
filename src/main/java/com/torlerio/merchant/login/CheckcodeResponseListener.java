/*
 * Handles the check-code reply. The body counts as success only when it parses as JSON with
 * 'status' equal to 1. On success it shows a toast, stops any earlier countdown timer and starts a
 * new Timer that runs a fresh CheckcodeTimerTask every second from 60. Either way the progress
 * dialog is dismissed.
 */
package com.torlerio.merchant.login;

import android.view.Gravity;

import com.android.volley.Response;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class CheckcodeResponseListener implements Response.Listener<String>{

	final CheckcodeClickListener owner;

	CheckcodeResponseListener(CheckcodeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		onCheckcodeResponse(response);
	}

	/**
	 * 验证码请求成功侦听器(只判断HTTP状态码和JSON解析)
	 */
	public void onCheckcodeResponse(String response) {
		// Stays false when the body is not JSON or has no usable 'status', so both cases show the
		// failure toast.
		boolean result = false;
		try {
			JSONObject json = new JSONObject(response);
			result = (1 == json.getInt("status"));
		} catch (JSONException e1) {
		}
		
		if (result) {
			CommonUtils.showToast(owner.activity, owner.activity.getString(R.string.login_message_get_checkcode_success), Gravity.CENTER);

			// 清空重新设置定时器
			if (null != owner.activity.countdownTimer) {
				owner.activity.countdownTimer.cancel();
				owner.activity.countdownTimer.purge();
				owner.activity.countdownTimer = null;
			}

			// A TimerTask can be scheduled only once, so each successful send needs a new task.
			owner.activity.countdownTask = new CheckcodeTimerTask(this);
			owner.activity.countdownSeconds = 60;
			owner.activity.countdownTimer = new Timer();
			// With a delay of 0 the first tick comes at once and shows 60. Ticks 2 to 60 show 59
			// down to 1, and the 61st tick finds 0 and ends the countdown.
			owner.activity.countdownTimer.schedule(owner.activity.countdownTask, 0L, 1000L);

			// 停止对话框
			CommonUtils.dismissProgress();
		} else {
			CommonUtils.showToast(owner.activity, owner.activity.getString(R.string.login_message_get_checkcode_error), Gravity.CENTER);

			// 停止对话框
			CommonUtils.dismissProgress();
		}
	}
}
