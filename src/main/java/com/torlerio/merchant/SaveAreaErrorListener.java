/*
 * When saving the area on the server fails, the launch flow proceeds without storing the chosen
 * area locally.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SaveAreaErrorListener implements Response.ErrorListener {
	final AreaConfirmClickListener parent;
	
	SaveAreaErrorListener(AreaConfirmClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		parent.activity.proceed();
	}
}
