/*
 * Opens the area selection screen from the home page; MainFragment uses one instance for both the
 * city label and the location icon.
 */
package com.torlerio.merchant.main;

import android.content.Intent;
import android.view.View;

import com.torlerio.merchant.area.AreaActivity;

/**
 * 区域点击监听器
 *
 */
class MainAreaClickListener implements View.OnClickListener {

	final MainFragment fragment;

	MainAreaClickListener(final MainFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		final Intent intent = new Intent(fragment.getActivity(), AreaActivity.class);
		fragment.startActivity(intent);
	}

}
