/*
 * Sends the favorites request when the favorites button is tapped; the reply is shown in a dialog.
 */
package com.torlerio.merchant.mall;

import android.view.View;

class FavClickListener implements View.OnClickListener {
    final MallFragment fragment;
    FavClickListener(MallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        //请求收藏链接
        fragment.loadFavorites();
    }
}
