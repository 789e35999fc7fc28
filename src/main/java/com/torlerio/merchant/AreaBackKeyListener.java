/*
 * Handles key presses on a dialog. The back key dismisses the dialog and lets the launch activity
 * proceed.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AreaBackKeyListener implements DialogInterface.OnKeyListener {
	final LaunchActivity activity;

	AreaBackKeyListener(LaunchActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dialog.dismiss();
			
			activity.proceed();
		}
		
		// Returning false even for back leaves the key unconsumed.
		return false;
	}

}
