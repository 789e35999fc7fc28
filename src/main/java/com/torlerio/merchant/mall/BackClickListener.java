/*
 * Handles the top bar's back button: it steps back through the WebView's history, and when there
 * is none left, it returns to the home screen for type-0 tabs only.
 */
package com.torlerio.merchant.mall;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MallFragment fragment;

    BackClickListener(MallFragment fragment) {

        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        } else {
            //标签类型为0时回到首页
            if (fragment.tabType == 0) {
                fragment.activity.showHome();
            }
        }
    }


}
