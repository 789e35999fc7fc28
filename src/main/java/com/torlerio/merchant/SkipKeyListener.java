/*
 * The back key on the optional-update dialog acts like skip: it dismisses the dialog and fetches
 * user info.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SkipKeyListener implements DialogInterface.OnKeyListener {
	final VersionCheckListener parent;

	SkipKeyListener(VersionCheckListener parent){
		this.parent = parent;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dialog.dismiss();
			parent.activity.fetchUserInfo();
		}

		// Returning false reports the key as unconsumed, so the dialog's own key handling still
		// runs.
		return false;
	}

}
