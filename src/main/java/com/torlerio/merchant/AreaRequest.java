/*
 * String request that sends the area as a form parameter named "area", and keeps a reference to
 * the launch activity for its listeners.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

class AreaRequest extends StringRequest {
	final LaunchActivity activity;
	private final String area;
	
	AreaRequest(LaunchActivity activity, int method, String url, Response.Listener<String> responseListener,
			Response.ErrorListener errorListener, String area) {
		super(method, url, responseListener, errorListener);
		
		this.activity = activity;
		this.area = area;
	}

	/**
	 * Volley reads this map to encode the body of POST and PUT requests; a new map is built on
	 * each call.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
        params.put("area", area);
        return params;
	}
}
