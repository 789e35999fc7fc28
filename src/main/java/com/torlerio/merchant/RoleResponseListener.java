/*
 * Reads the "role" field from the response and stores it as the session's area code, then asks the
 * launch activity to fetch home data.
 */
package com.torlerio.merchant;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RoleResponseListener implements Response.Listener<String> {
	final LaunchActivity activity;
	
	RoleResponseListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		parseRole(response);
	}
	
	public void parseRole(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String role = json.getString("role");
			
			AppConfig.getInstance().getSession().setAreaCode(role);
		} catch (JSONException e) {
		}
		// Also reached when parsing fails, in which case the session value stays as it was.
		activity.fetchHomeData();
	}

}
