package com.torlerio.merchant.area;

import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

/**
 * 区域失败
 * 
 *
 */
class AreaErrorListener implements Response.ErrorListener {

	final AreaActivity activity;

	AreaErrorListener(final AreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		// Shows a message, closes the progress indicator and clears the rows, which no longer
		// match the list that a tap reads.
		CommonUtils.showToast(this.activity, this.activity.getString(R.string.area_message_volley_error), Gravity.CENTER);
		CommonUtils.dismissProgress();
		this.activity.listView.setAdapter(null);
	}

}
