/*
 * Decides at launch whether the app must update, may update or need not update. It reads the
 * android section of the version response and picks the download URL for the activity's channel.
 * It then compares the installed version with the current and minimum versions. Being up to date,
 * an empty URL or bad JSON all lead on to fetching user info. A version between the minimum and
 * current versions gets a skippable dialog. A version below the minimum gets a dialog whose exits
 * all start the download.
 */
package com.torlerio.merchant;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlerio.merchant.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckListener implements Response.Listener<String> {
	final LaunchActivity activity;
	
	VersionCheckListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		checkVersion(response);
	}
	
	public void checkVersion(String response) {
		try {
			JSONObject json = new JSONObject(response);
			json = json.getJSONObject("android");
			
			String currentVersion = json.getString("currentVersion");
			String minVersion = json.getString("minVersion");
			
			json = json.getJSONObject("downloadUrl");
			// getString throws when the channel has no entry, which lands in the catch and
			// continues the launch.
			String url = json.getString(activity.channel);
			if (url == null || url.equals("")) {
				activity.fetchUserInfo();
			} else {
				// Comparison uses the ints from parseVersionCode. For example, with app 5, min 6
				// and current 7, both earlier tests fail and the forced dialog is shown.
				int current = CommonUtils.parseVersionCode(currentVersion);
				int min = CommonUtils.parseVersionCode(minVersion);
				int app = CommonUtils.parseVersionCode(activity.appVersion);
				if (app >= current) {
	    			activity.fetchUserInfo();
				} else if (app < current && app >= min) {
	    			
		    		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));
					builder.setMessage(activity.getString(R.string.launch_version_message_1));
					builder.setPositiveButton(activity.getString(R.string.app_ok),
							new DownloadClickListener(VersionCheckListener.this, url));
					builder.setNegativeButton(activity.getString(R.string.app_cancel),
							new SkipClickListener(VersionCheckListener.this));
					builder.setOnKeyListener(new SkipKeyListener(VersionCheckListener.this));
					AlertDialog dialog = builder.create();
					dialog.show();
					((TextView)dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
	    		} else {
	    			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));
	    			builder.setMessage(activity.getString(R.string.launch_version_message_2));
	    			builder.setPositiveButton(activity.getString(R.string.app_ok),
	    					new UpdateClickListener(VersionCheckListener.this, url));
	    			builder.setOnKeyListener(new UpdateKeyListener(VersionCheckListener.this, url));
	    			AlertDialog dialog = builder.create();
	    			dialog.show();
	    			((TextView)dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
	    		}
			}
		} catch (JSONException ignore) {
			activity.fetchUserInfo();
		}
	}
}
