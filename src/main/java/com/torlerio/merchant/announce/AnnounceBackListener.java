/*
 * Click handler for the announcement screen's back image; it finishes the activity it was built
 * with, returning to the previous screen.
 */
package com.torlerio.merchant.announce;

import android.view.View;

/**
 * 返回监听器
 * 
 *
 */
class AnnounceBackListener implements View.OnClickListener {

	final AnnounceActivity activity;

	AnnounceBackListener(final AnnounceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.finish();
	}

}
