/*
 * Opens the page for a tapped carousel item, but first checks for an active network connection and
 * shows a short toast instead when there is none.
 */
package com.torlerio.merchant.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import fr.ixverix.carousel.Carousel;

/**
 * 转盘点击监听器
 *
 */
class MainCarouselClickListener implements Carousel.OnItemClickListener {

	final MainFragment fragment;

	MainCarouselClickListener(final MainFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
    public void onItemClick(final Carousel parent, final View view,
                  final int position, final long id)
    {
        // Uses fragment.mainActivity directly, so setMainActivity must have run before any tap.
        final ConnectivityManager connMgr = (ConnectivityManager) fragment.mainActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(fragment.mainActivity,"\u7f51\u7edc\u94fe\u63a5\u65e0\u6cd5\u4f7f\u7528",Toast.LENGTH_SHORT).show();
            return;
        }

        // The carousel position is passed unchanged as the page index to showPage.
        fragment.getMainActivity().showPage(position);
    }

}
