package com.torlerio.merchant;

import java.util.HashMap;
import java.util.Map;

class AreaRequest extends com.a.a.a.n {
	final LaunchActivity activity;
	private final String area;
	
	AreaRequest(LaunchActivity activity, int method, String url, com.a.a.v responseListener,
			com.a.a.u errorListener, String area) {
		super(method, url, responseListener, errorListener);
		
		this.activity = activity;
		this.area = area;
	}

	@Override
	protected Map l() {
		Map<String, String> params = new HashMap<String, String>();
        params.put("area", area);
        return params;
	}
}
