package com.torlerio.merchant;

import org.json.JSONException;
import org.json.JSONObject;

class AreaResponseListener implements com.a.a.v {
	final LaunchActivity activity;
	
	AreaResponseListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(Object response) {
		parseArea((String) response);
	}
	
	public void parseArea(String response) {
		try {
			JSONObject json = new JSONObject(response);
			
			String area = json.getString("area");
			String name = json.getString("shortname");
			
			if (area != null && !"000000".equals(area)) {
				activity.areaCode = area;
				activity.areaName = name;
			}
			
			"000000".equals(area);
		} catch (JSONException e) {
		}
		activity.checkAreaChange();
	}

}
