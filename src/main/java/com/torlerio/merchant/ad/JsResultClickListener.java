/*
 * OK button of the JavaScript alert dialog: confirming the JsResult lets the page's alert() call
 * return and its script resume.
 */
package com.torlerio.merchant.ad;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsResultClickListener implements
		DialogInterface.OnClickListener {
	final AlertWebChromeClient parent;
	private final JsResult result;

	JsResultClickListener(AlertWebChromeClient parent, JsResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
