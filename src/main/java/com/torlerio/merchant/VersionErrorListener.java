package com.torlerio.merchant;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * If the version check request fails, the launch skips the update check and goes on to fetch user
 * info.
 */
class VersionErrorListener implements Response.ErrorListener {
	final LaunchActivity activity;
	
	VersionErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.fetchUserInfo();
	}
}
