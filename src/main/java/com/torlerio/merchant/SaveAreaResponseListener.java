/*
 * After the server accepts the area update, stores the activity's area code and name in
 * UserDataStore and resumes the launch flow.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.torlerio.merchant.util.UserDataStore;

class SaveAreaResponseListener implements Response.Listener<String>{
	final AreaConfirmClickListener parent;
	
	SaveAreaResponseListener(AreaConfirmClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResponse(String response) {
		handleSaved(response);
	}
	
	/**
	 * The response body is never inspected; any successful reply counts as saved.
	 */
	public void handleSaved(String response) {
		UserDataStore.getInstance().setArea(parent.activity.areaCode);
		UserDataStore.getInstance().setAreaName(parent.activity.areaName);
		parent.activity.proceed();
	}
}
