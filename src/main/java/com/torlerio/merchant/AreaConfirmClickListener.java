/*
 * Handles the confirm button of the area dialog. With no login key, the chosen area is stored
 * locally at once. Otherwise it is first posted to the server and stored only by the success
 * listener. Either way the launch flow resumes through activity.proceed(), either directly or from
 * the save listeners created here.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.UserDataStore;

class AreaConfirmClickListener implements DialogInterface.OnClickListener {
	final LaunchActivity activity;
	
	AreaConfirmClickListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		String loginKey = UserDataStore.getInstance().getLoginKey();
		
        // Null and empty both count as not logged in, so no server request is made.
        if (loginKey == null || "".equals(loginKey)) {
        	UserDataStore.getInstance().setArea(activity.areaCode);
        	UserDataStore.getInstance().setAreaName(activity.areaName);
        	activity.proceed();
        } else {
        	// In each regex, [@] matches a literal @, so the @loginkey and @area placeholders in
        	// the configured URL are replaced.
        	String url = AppConfig.getInstance().updateAreaUrl
        			.replaceAll("[@]loginkey", loginKey)
        			.replaceAll("[@]area", activity.areaCode);
	        
	        AngeiApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, url,
	                new SaveAreaResponseListener(AreaConfirmClickListener.this), new SaveAreaErrorListener(AreaConfirmClickListener.this)));
        }
	}

	
}
