/*
 * JavaScript interface: page script calls showHTML to pass the page's HTML to the fragment's
 * loadHtml. The fragment field must be set before any call.
 */
package com.torlerio.merchant.mall;

import android.webkit.JavascriptInterface;

public class JsBridge {

	/** 商城界面对象 */
	public MallFragment fragment;

	JsBridge() {
	}

	@JavascriptInterface
	public void showHTML(String html) {
		fragment.loadHtml(html);
	}

	@Override
	@JavascriptInterface
	public String toString() {
		return "HtmlViewer";
	}
}
