package com.torlerio.merchant;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AreaErrorListener2 implements Response.ErrorListener {
	final LaunchActivity activity;
	
	AreaErrorListener2(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.checkAreaChange();
	}
}
