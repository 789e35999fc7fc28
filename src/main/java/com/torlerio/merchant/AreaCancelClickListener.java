/*
 * Any button click cancels the dialog and then lets the launch activity proceed; the button
 * pressed is ignored.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;

class AreaCancelClickListener implements DialogInterface.OnClickListener {
	final LaunchActivity activity;

	AreaCancelClickListener(LaunchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.proceed();
	}

}
