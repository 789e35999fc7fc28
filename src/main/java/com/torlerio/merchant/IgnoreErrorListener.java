/*
 * Volley error listener that does nothing on failure, so a failed request leaves the launch
 * activity untouched.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IgnoreErrorListener implements Response.ErrorListener {
	final LaunchActivity activity;
	
	IgnoreErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
}
