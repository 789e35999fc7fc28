/*
 * Handles a failed check-code request: on any Volley error it shows a fixed network-error toast
 * and closes the progress dialog that CheckcodeClickListener opened.
 */
package com.torlerio.merchant.login;

import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

class CheckcodeErrorListener implements Response.ErrorListener {

	final CheckcodeClickListener owner;

	CheckcodeErrorListener(CheckcodeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		CommonUtils.showToast(owner.activity, owner.activity.getString(R.string.login_message_volley_error), Gravity.CENTER);
		CommonUtils.dismissProgress();
	}
}
