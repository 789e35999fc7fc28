/*
 * Negative button of the optional-update dialog: closes it and goes straight on to fetching user
 * info.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;

class SkipClickListener implements DialogInterface.OnClickListener {
	final VersionCheckListener parent;

	SkipClickListener(VersionCheckListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		parent.activity.fetchUserInfo();
	}

}
