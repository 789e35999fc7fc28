package com.torlerio.merchant.area;

import android.view.Gravity;

import com.a.a.aa;
import com.a.a.u;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

/**
 * 区域失败
 * 
 *
 */
class AreaErrorListener implements u {

	final AreaActivity activity;

	AreaErrorListener(final AreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(final aa error) {
		// Shows a message, closes the progress indicator and clears the rows, which no longer
		// match the list that a tap reads.
		CommonUtils.showToast(this.activity, this.activity.getString(R.string.area_message_volley_error), Gravity.CENTER);
		CommonUtils.dismissProgress();
		this.activity.listView.setAdapter(null);
	}

}
