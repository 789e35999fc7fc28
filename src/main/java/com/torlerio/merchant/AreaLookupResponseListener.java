/*
 * Reads the JSON area lookup reply and stores a usable area code and short name on the launch
 * activity. It then runs the activity's area-change check.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

class AreaLookupResponseListener implements Response.Listener<String> {
	final LaunchActivity activity;
	
	AreaLookupResponseListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		parseArea(response);
	}
	
	public void parseArea(String response) {
		try {
			JSONObject json = new JSONObject(response);
			
			String area = json.getString("area");
			String name = json.getString("shortname");
			
			// An area of "000000" is skipped. A reply that is not JSON or lacks either key also
			// changes nothing, and the check still runs.
			if (area != null && !"000000".equals(area)) {
				activity.areaCode = area;
				activity.areaName = name;
			}
		} catch (JSONException e) {
		}
		activity.checkAreaChange();
	}

}
