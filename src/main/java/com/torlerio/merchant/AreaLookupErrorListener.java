/*
 * When the area lookup request fails, the launch activity goes straight on to its area-change
 * check and its area code and name stay as they were.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AreaLookupErrorListener implements Response.ErrorListener {
	final LaunchActivity activity;
	
	AreaLookupErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.checkAreaChange();
	}
}
