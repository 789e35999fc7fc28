package com.torlerio.merchant.login;

import android.widget.EditText;

import com.a.a.a.n;
import com.a.a.u;
import com.a.a.v;

import java.util.HashMap;
import java.util.Map;

class CheckcodeRequest extends n {

	final CheckcodeClickListener owner;

	private final EditText phoneInput;

	CheckcodeRequest(CheckcodeClickListener owner, int method, String url, v listener, u errorListener,
			EditText phoneInput) {
		super(method, url, listener, errorListener);
		this.owner = owner;
		this.phoneInput = phoneInput;
	}

	@Override
	protected Map l() {
		Map map = new HashMap();
		map.put("mobile", phoneInput.getText().toString());
		return map;
	}
}
