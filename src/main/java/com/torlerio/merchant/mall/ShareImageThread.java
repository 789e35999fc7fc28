/*
 * Downloads the share thumbnail off the UI thread. It reads the URL over HttpURLConnection and
 * decodes the stream into the fragment's shareThumbnail. On an IOException, including a reply that
 * does not decode to a bitmap, it uses the bundled red_bag image instead. It then sends an empty
 * message so ShareHandler can send the share.
 */
package com.torlerio.merchant.mall;

import android.graphics.BitmapFactory;
import android.os.Handler;

import com.torlerio.merchant.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ShareImageThread extends Thread {

	final ShopWebViewClient webClient;

	private final String url;

	private final Handler handler;

	ShareImageThread(ShopWebViewClient webClient, String url, Handler handler) {
		this.webClient = webClient;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		URL imgUrl = null;
		try {
			imgUrl = new URL(url);
			// 使用HttpURLConnection打开连接
			HttpURLConnection urlConn = (HttpURLConnection) imgUrl.openConnection();
			// 因为这个图片是网络图片，我们需要设置可以使用输入
			urlConn.setDoInput(true);
			// 网络链接
			urlConn.connect();
			// 将得到的数据转化为InputStream
			InputStream is = urlConn.getInputStream();
			// 将InputStream转换成Bitmap
			webClient.fragment.shareThumbnail = BitmapFactory.decodeStream(is);
			is.close();
			urlConn.disconnect();
			// decodeStream returns null for data it cannot decode, so this throw sends a non-image
			// reply to the same fallback as a network failure.
			if (webClient.fragment.shareThumbnail == null) {
				throw new IOException("not an image: " + url);
			}
		} catch (IOException e) {
			webClient.fragment.shareThumbnail = BitmapFactory.decodeResource(webClient.fragment.getResources(),
					R.drawable.red_bag);
		}

		// The message is sent after shareThumbnail has been written, so the handler reads the
		// final bitmap.
		handler.sendEmptyMessage(0);
	}
}
