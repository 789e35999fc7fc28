/*
 * Back image handler for area selection; it closes the screen at once instead of stepping up a
 * level as hardware back does.
 */
package com.torlerio.merchant.area;

import android.view.View;

/**
 * 返回监听器
 * 
 *
 */
class AreaBackListener implements View.OnClickListener {

	final AreaActivity activity;

	AreaBackListener(final AreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.finish();
	}

}
