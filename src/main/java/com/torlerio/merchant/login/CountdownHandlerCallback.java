/*
 * Applies timer ticks on the thread of the activity's handler. Message 1 advances the check-code
 * countdown on the get-code view. Any other message sets RESULT_OK, finishes the activity and
 * stops the redirect timer.
 */
package com.torlerio.merchant.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.torlerio.merchant.R;

class CountdownHandlerCallback implements Handler.Callback {

	/** 主Activity对象 */
	final LoginActivity activity;
	/** 验证码按钮 */
	private final TextView checkCodeTextView;

	CountdownHandlerCallback(LoginActivity activity, TextView checkCodeTextView) {
		this.activity = activity;
		this.checkCodeTextView = checkCodeTextView;
	}

	public boolean handleMessage(Message msg) {
		// 更新验证码倒计时
		if (msg.what == 1) {
			// The value is shown before it is decremented, so a start of 60 displays 60 down to 1.
			// The tick that finds 0 restores the label, re-enables the view and stops the timer.
			if (activity.countdownSeconds != 0) {
				checkCodeTextView.setEnabled(false);
				checkCodeTextView.setText(activity.countdownSeconds + "");
				--activity.countdownSeconds;
			} else {
				checkCodeTextView.setText(activity.getString(R.string.login_text_get_checkcode));
				checkCodeTextView.setEnabled(true);

				activity.countdownTimer.cancel();
				activity.countdownTimer.purge();
				activity.countdownTimer = null;
			}
		} else {
			// 登录成功后返回结果并关闭界面
			Intent i = new Intent();
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();

			activity.redirectTimer.cancel();
			activity.redirectTimer.purge();
			activity.redirectTimer = null;
		}
		// Returning false means the Handler's own handleMessage still runs after this callback.
		return false;
	}
}
