/*
 * Shows the announcement page: onCreate loads the server's announce.jsp, under the configured base
 * URL, into a WebView and wires the back image to AnnounceBackListener, which closes the activity.
 * onPause and onResume report the screen's visits to Umeng analytics.
 */
package com.torlerio.merchant.announce;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 公告
 *
 */
public class AnnounceActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_announce);

        final WebView webview = (WebView) this
                .findViewById(R.id.activity_announce_webview);
        webview.loadUrl(AppConfig.getInstance().baseUrl+"/html/announce.jsp");

        final ImageView backImageView = (ImageView) this
                .findViewById(R.id.activity_announce_imageview_back);
        backImageView.setOnClickListener(new AnnounceBackListener(this));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with the onResume call below so Umeng analytics can measure how long the screen
        // was in front.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
