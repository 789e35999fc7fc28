/*
 * Handles a successful area update on the server by saving the chosen district code and name
 * locally and closing the area screen.
 */
package com.torlerio.merchant.area;

import com.android.volley.Response;
import com.torlerio.merchant.util.CommonUtils;
import com.torlerio.merchant.util.UserDataStore;

/**
 * 提交区域信息
 *
 */
class AreaSubmitResponseListener implements Response.Listener<String> {

	final AreaActivity activity;

	AreaSubmitResponseListener(final AreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(final String response)
	{
		this.handleSubmitResponse(response);
	}

	public void handleSubmitResponse(final String response) {
		// The reply body is not inspected; any response delivered to this listener counts as
		// accepted.
		UserDataStore.getInstance().setArea(this.activity.districtCode);
		UserDataStore.getInstance().setAreaName(this.activity.districtName);
		CommonUtils.dismissProgress();
		this.activity.finish();
	}

}
