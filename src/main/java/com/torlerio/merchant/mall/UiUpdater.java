/*
 * Applies the settings parsed from the current page to the top bar and to swipe refresh; updateUi
 * posts it to the UI thread.
 */
package com.torlerio.merchant.mall;

import android.view.View;

class UiUpdater implements Runnable {
    final MallFragment fragment;

    UiUpdater(MallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {

        // Applied for every page, even one without a title.
        fragment.swipeRefresh.setEnabled(fragment.pullToRefreshEnabled);


        // Without a non-empty title, the title text and the buttons keep their previous state.
        if (fragment.title != null && !"".equals(fragment.title)) {
            if (fragment.subtitleUrls.size() > 0) {
                // The down-triangle shows that tapping the title opens the subtitle menu.
                fragment.title = fragment.title + " \u25BC";
            }
            fragment.titleView.setText(fragment.title);


            // A button shows only when it is enabled and has a link, so angel.search=yes without
            // angel.search.link keeps search hidden.
            if (fragment.searchEnabled && fragment.searchLink != null && !"".equals(fragment.searchLink)) {
                fragment.searchButton.setVisibility(View.VISIBLE);

            } else {
                fragment.searchButton.setVisibility(View.GONE);
            }
            if (fragment.favEnabled && fragment.favLink != null && !"".equals(fragment.favLink)) {
                fragment.favButton.setVisibility(View.VISIBLE);
            } else {
                fragment.favButton.setVisibility(View.GONE);
            }
            if (fragment.cartEnabled && fragment.cartLink != null && !"".equals(fragment.cartLink)) {
                fragment.cartButton.setVisibility(View.VISIBLE);
            } else {
                fragment.cartButton.setVisibility(View.GONE);
            }

        }
    }
}
