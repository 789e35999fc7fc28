/*
 * A timer task that posts message 2 to the login activity's handler. This moves the work from the
 * timer's thread to the handler's thread.
 */
package com.torlerio.merchant.login;

import android.os.Message;

import java.util.TimerTask;

class RedirectTask extends TimerTask {

	/** 主Activity对象 */
	final LoginActivity activity;

	RedirectTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 2;
		activity.handler.sendMessage(message);
	}
}
