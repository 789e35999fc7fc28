/*
 * Reloads the WebView's current page when the user pulls down; this is possible only on pages that
 * allow it.
 */
package com.torlerio.merchant.mall;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新页面
 */
class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MallFragment fragment;

    PullRefreshListener(MallFragment fragment) {
        super();
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        fragment.webView.reload();

    }
}
