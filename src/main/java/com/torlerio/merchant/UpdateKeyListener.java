/*
 * The back key on the mandatory-update dialog does not skip the update. It dismisses the dialog
 * and starts the APK download, the same as pressing OK.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateKeyListener implements DialogInterface.OnKeyListener {
	final VersionCheckListener parent;
	private final String url;
	UpdateKeyListener(VersionCheckListener parent, String url){
		this.parent = parent;
		this.url = url;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dialog.dismiss();
			new ApkDownloadTask(parent.activity).execute(url);
		}

		// False leaves the key unconsumed, so default dialog handling continues.
		return false;
	}

}
