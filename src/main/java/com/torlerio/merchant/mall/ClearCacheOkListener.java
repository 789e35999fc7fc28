/*
 * Handles the OK button of the clear-cache notice: pressing it cancels the dialog.
 */
package com.torlerio.merchant.mall;

import android.content.DialogInterface;

class ClearCacheOkListener implements DialogInterface.OnClickListener {

	/** 清空缓存等待框定时器 */
	final ClearCacheTimer timer;

	ClearCacheOkListener(ClearCacheTimer timer) {
		this.timer = timer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
