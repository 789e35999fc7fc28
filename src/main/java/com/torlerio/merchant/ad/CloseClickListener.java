/*
 * Click listener for the back image that finishes the ad activity.
 */
package com.torlerio.merchant.ad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AdActivity activity;

	CloseClickListener(AdActivity adActivity) {
		this.activity = adActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
