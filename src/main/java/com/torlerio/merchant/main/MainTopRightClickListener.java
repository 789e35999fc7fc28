/*
 * Top-right label handler on the home page; it asks the host MainActivity to show page 9, a fixed
 * index.
 */
package com.torlerio.merchant.main;

import android.view.View;

/**
 * 右上角点击监听器
 */
class MainTopRightClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MainTopRightClickListener(final MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.getMainActivity().showPage(9);
    }
}
