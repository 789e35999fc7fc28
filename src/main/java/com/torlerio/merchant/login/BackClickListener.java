/*
 * Handles the back button on the login screen: it hands RESULT_CANCELED with an empty Intent to
 * the caller and closes the activity.
 */
package com.torlerio.merchant.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {

	/** 主Activity对象 */
	final LoginActivity activity;

	BackClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		activity.setResult(Activity.RESULT_CANCELED, i);
		activity.finish();
	}
	
}
