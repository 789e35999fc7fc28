/*
 * Builds the check-code POST as a StringRequest whose form body holds the single field 'mobile'.
 */
package com.torlerio.merchant.login;

import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CheckcodeRequest extends StringRequest {

	final CheckcodeClickListener owner;

	private final EditText phoneInput;

	CheckcodeRequest(CheckcodeClickListener owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
			EditText phoneInput) {
		super(method, url, listener, errorListener);
		this.owner = owner;
		this.phoneInput = phoneInput;
	}

	/**
	 * Volley asks for the parameters when it builds the body, so the text in the phone field at
	 * that moment is what gets sent, not its text when the click happened.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", phoneInput.getText().toString());
		return map;
	}
}
