/*
 * Parses the banner response. It stores the top-level avatar URL in AppConfig and appends one
 * LinkInfo per element of the data array to the shared banner list. It then moves the launch on to
 * locating.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.torlerio.merchant.model.LinkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerResponseListener implements Response.Listener<String> {
	final LaunchActivity activity;
	
	BannerResponseListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		parseBanners(response);
	}
	
	public void parseBanners(String response) {
		try {
			JSONObject json = new JSONObject(response);
			JSONArray jsonArray = json.getJSONArray("data");
			
			String avatar = json.getString("avatar");
			AppConfig.getInstance().setAvatarUrl(avatar);
			
			for(int i = 0; i < jsonArray.length(); i ++) {
				json = ((JSONObject)jsonArray.get(i));
				
				LinkInfo linkInfo = new LinkInfo();
				linkInfo.setTitle(json.getString("title"));
				linkInfo.setUrl(json.getString("url"));
				// Description is optional, but a missing title or url throws and ends the loop.
				if (json.has("description")) {
					linkInfo.setDescription(json.getString("description"));
				}
				
				AppConfig.getInstance().getBanners().add(linkInfo);
			}
		} catch (JSONException e) {

		}
		// Runs after success and after a JSONException alike, so a bad response never stalls the
		// launch; entries added before the error stay in the list.
		activity.startLocating();
	}

}
