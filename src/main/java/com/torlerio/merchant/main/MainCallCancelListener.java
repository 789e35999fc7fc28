/*
 * Negative button of the emergency call dialog; it only cancels the dialog, so no call screen is
 * opened.
 */
package com.torlerio.merchant.main;

import android.content.DialogInterface;

/**
 * 紧急呼叫取消监听器
 *
 */
class MainCallCancelListener implements DialogInterface.OnClickListener {

	final MainCallClickListener parent;

	MainCallCancelListener(final MainCallClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}

}
