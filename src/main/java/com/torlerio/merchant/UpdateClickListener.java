/*
 * OK button of the mandatory-update dialog: closes it and starts the APK download from the given
 * URL.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final VersionCheckListener parent;
	private final String url;

	UpdateClickListener(VersionCheckListener parent, String url){
		this.parent = parent;
		this.url = url;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		new ApkDownloadTask(parent.activity).execute(url);
	}

}
