/*
 * Chrome client for the ad page: shows JavaScript alerts as native dialogs and copies each
 * received page title into the given TextView.
 */
package com.torlerio.merchant.ad;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

class AlertWebChromeClient extends WebChromeClient {
	final AdActivity activity;
	private final TextView title;

	AlertWebChromeClient(AdActivity adActivity, TextView title) {
		this.activity = adActivity;
		this.title = title;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
	    new AlertDialog.Builder(activity)
	                   .setMessage(message)
	                   .setPositiveButton(android.R.string.ok,
	                                      new JsResultClickListener(AlertWebChromeClient.this, result))
	                   .setCancelable(false)
	                   .create()
	                   .show();
	    // True tells the WebView this alert is handled here. The script waits until
	    // JsResultClickListener confirms the result, and setCancelable(false) keeps the dialog
	    // from closing without that.
	    return true;
	};
	
	@Override
      public void onReceivedTitle(WebView view, String pageTitle) {
          title.setText(pageTitle);
      }

}
