package com.torlerio.merchant;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final LaunchActivity activity;

	CancelClickListener(LaunchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.proceed();
	}

}
