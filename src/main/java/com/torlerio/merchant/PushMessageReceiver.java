/*
 * Broadcast receiver that handles only the MESSAGE_RECEIVED_ACTION broadcast. It formats the
 * message and extras into text and passes it to the activity's onMessage; other actions are
 * ignored.
 */
package com.torlerio.merchant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torlerio.merchant.util.CommonUtils;

public class PushMessageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	public PushMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String message = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");
			StringBuilder showMsg = new StringBuilder();
			
			showMsg.append("message : " + message + "\n");
			// With message "hi" and empty extras the text is "message : hi\n". A null message is
			// appended as "null".
			if (!CommonUtils.isEmpty(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}
			
			activity.onMessage(showMsg.toString());
		}
	}
}
