package com.torlerio.merchant;

import com.torlerio.merchant.util.UserDataStore;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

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
			String loginKey = UserDataStore.getInstance().getLoginKey();
			String myInfoUrlString = AppConfig.getInstance().myInfoUrl
					.replaceAll("[@]loginkey", loginKey);
		}
		activity.fetchHomeData();
	}

}
