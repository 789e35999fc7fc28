/*
 * Closes the clear-cache notice when the back key is pressed. Returning false leaves the key event
 * unconsumed, so the dialog's default key handling also runs.
 */
package com.torlerio.merchant.mall;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ClearCacheKeyListener implements DialogInterface.OnKeyListener {

	/** 清空缓存等待框定时器 */
	final ClearCacheTimer timer;

	ClearCacheKeyListener(ClearCacheTimer timer) {
		this.timer = timer;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
		}
		return false;
	}
}
