/*
 * Timer task that posts a message with what == 1 to the activity's handler on each run, so the
 * countdown is updated on the handler's thread.
 */
package com.torlerio.merchant.login;

import android.os.Message;

import java.util.TimerTask;

class CheckcodeTickTask extends TimerTask {

	/** 主Activity对象 */
	final LoginActivity activity;

	CheckcodeTickTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
