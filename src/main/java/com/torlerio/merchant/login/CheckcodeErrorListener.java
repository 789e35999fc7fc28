package com.torlerio.merchant.login;

import android.view.Gravity;

import com.a.a.aa;
import com.a.a.u;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

class CheckcodeErrorListener implements u {

	final CheckcodeClickListener owner;

	CheckcodeErrorListener(CheckcodeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void a(aa error) {
		CommonUtils.showToast(owner.activity, owner.activity.getString(R.string.login_message_volley_error), Gravity.CENTER);
		CommonUtils.dismissProgress();
	}
}
