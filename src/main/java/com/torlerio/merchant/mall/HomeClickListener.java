/*
 * Handles the close button: type-0 tabs return to the home screen, and other tabs reload the URL
 * the tab last loaded.
 */
package com.torlerio.merchant.mall;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    final MallFragment fragment;

    HomeClickListener(MallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tabType == 0) {
            fragment.activity.showHome();
        } else {
            fragment.reloadPage();
        }
    }
}
