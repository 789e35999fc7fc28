/*
 * Parses a server reply of the form {"Data":[{Code, Name, ShortName}, ...]} into AppSession
 * entries, appends them to the list for the activity's current level, and shows their Name values
 * as rows. It then attaches AreaItemClickListener; when parsing fails it falls back to the
 * handling of AreaErrorListener.
 */
package com.torlerio.merchant.area;

import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.torlerio.merchant.R;
import com.torlerio.merchant.model.AppSession;
import com.torlerio.merchant.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域信息
 *
 */
class AreaListResponseListener implements Response.Listener<String> {

	final AreaActivity activity;

	AreaListResponseListener(final AreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(final String response) {
		this.parseAreas(response);
	}

	public void parseAreas(final String response) {
		try {
			final JSONObject json = new JSONObject(response);
			final JSONArray areas = json.getJSONArray("Data");
			final String[] names = new String[areas.length()];

			for (int i = 0; i < areas.length(); i++) {
				final JSONObject item = (JSONObject) areas.get(i);
				final AppSession area = new AppSession();
				// Code goes into the login-key slot, Name into area code and ShortName into area
				// name; AreaItemClickListener and submitSelection read them back from those slots.
				area.setLoginKey(item.getString("Code"));
				area.setAreaCode(item.getString("Name"));
				area.setAreaName(item.getString("ShortName"));

				if (activity.getLevel() == 0) {
					activity.provinces.add(area);
				} else if (activity.getLevel() == 1) {
					activity.cities.add(area);
				} else {
					activity.districts.add(area);
				}

				names[i] = item.getString("Name");
			}

			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.activity_area_row, names);
			activity.listView.setAdapter(adapter);
			activity.listView.setOnItemClickListener(new AreaItemClickListener(this));
		} catch (final JSONException e) {
			// An unexpected reply is handled like a failed request.
			new AreaErrorListener(activity).onErrorResponse(null);
		}

		// Runs on both the success and failure paths, closing the progress shown by loadAreas.
		CommonUtils.dismissProgress();
	}

}
