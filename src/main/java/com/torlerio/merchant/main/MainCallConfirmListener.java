/*
 * Confirm button of the emergency call dialog; it opens the phone's dialer on a fixed number
 * through the host fragment.
 */
package com.torlerio.merchant.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 紧急呼叫确认监听器
 *
 */
class MainCallConfirmListener implements DialogInterface.OnClickListener {

	final MainCallClickListener parent;

	MainCallConfirmListener(final MainCallClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// ACTION_VIEW on a tel: URI shows the dialer with the number filled in rather than dialing
		// directly.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("tel:110"));
		parent.fragment.startActivity(intent);
	}

}
