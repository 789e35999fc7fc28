package com.torlerio.merchant;

import com.torlerio.merchant.util.UserDataStore;

import org.json.JSONException;
import org.json.JSONObject;

class RoleResponseListener implements com.a.a.v {
	final LaunchActivity activity;
	
	RoleResponseListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(Object response) {
		parseRole((String) response);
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
