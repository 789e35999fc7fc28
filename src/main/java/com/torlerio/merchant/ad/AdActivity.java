/*
 * Shows a web page whose URL comes from the launching intent's "link" extra. A back image closes
 * the activity, and the title bar is filled from the page's own title through the chrome client.
 * Pause and resume are reported to the analytics agent.
 */
package com.torlerio.merchant.ad;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlerio.merchant.R;
import com.umeng.analytics.MobclickAgent;

public class AdActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_announce);
		WebView webview = (WebView) findViewById(R.id.activity_announce_webview);
		ImageView imageviewBack = (ImageView) findViewById(R.id.activity_announce_imageview_back);
		TextView title = (TextView) findViewById(R.id.activity_announce_textview_top_title);
		// Cleared so no placeholder text shows until the chrome client reports the page title.
		title.setText("");
		// The intent must carry extras holding a "link" string.
		webview.loadUrl(getIntent().getExtras().getString("link"));
		imageviewBack.setOnClickListener(new CloseClickListener(this));
		webview.setWebChromeClient(new AlertWebChromeClient(AdActivity.this, title));
		webview.setFocusable(true);
		webview.setFocusableInTouchMode(true);
		webview.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
