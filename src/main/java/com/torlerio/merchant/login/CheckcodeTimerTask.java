/*
 * Does the same per-second tick as CheckcodeTickTask, but reaches the activity through its
 * response listener: each run posts what == 1 to the handler.
 */
package com.torlerio.merchant.login;

import android.os.Message;

import java.util.TimerTask;

class CheckcodeTimerTask extends TimerTask {

	final CheckcodeResponseListener owner;

	CheckcodeTimerTask(CheckcodeResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		owner.owner.activity.handler.sendMessage(message);
	}
}
