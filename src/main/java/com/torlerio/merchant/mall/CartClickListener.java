/*
 * Opens the cart page in the fragment's WebView after filling the cart link's placeholders from
 * the user's stored data.
 */
package com.torlerio.merchant.mall;

import android.view.View;

import com.torlerio.merchant.util.UserDataStore;

class CartClickListener implements View.OnClickListener {

    final MallFragment fragment;

    CartClickListener(MallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        String url = fragment.cartLink;
        // The login key is filled in only when the link's host matches the portal host; otherwise
        // @loginkey becomes an empty string.
        url = url.replaceAll("[@]loginkey", fragment.loginKeyFor(url));
        url = url.replaceAll("[@]area", UserDataStore.getInstance().getArea());
        url = url.replaceAll("[@]longitude", UserDataStore.getInstance().getLongitude());
        url = url.replaceAll("[@]latitude", UserDataStore.getInstance().getLatitude());
        fragment.webView.loadUrl(url);


    }
}
