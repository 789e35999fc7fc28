/*
 * Sends a webpage share once the thumbnail is ready. The handler is created on the UI thread in
 * ShopWebViewClient, so handleMessage runs there after ShareImageThread signals. It wraps the URL,
 * title, description and the fragment's thumbnail in a WXMediaMessage and sends it through a new
 * IWXAPI.
 */
package com.torlerio.merchant.mall;

import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import net.sourceforge.simcpux.Util;

class ShareHandler extends Handler {

	final ShopWebViewClient webClient;

	/** 商品详情页URL */
	private final String url;
	/** 商品名 */
	private final String title;
	/** 商品描述 */
	private final String description;
	/** 分享方式 */
	private final String type;

	ShareHandler(ShopWebViewClient webClient, String url, String title, String description, String type) {
		this.webClient = webClient;
		this.url = url;
		this.title = title;
		this.description = description;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// 构造一个要分享的本地URL对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		// 构造WXMediaMessage对象，成为最终的消息封装体
		WXMediaMessage msgInner = new WXMediaMessage(webpage);
		msgInner.title = title;
		// A null description is sent as an empty string; the title is passed as given.
		msgInner.description = description == null ? "" : description;
		// ShareImageThread writes either the downloaded image or its fallback here before it sends
		// the message.
		msgInner.thumbData = Util.bmpToByteArray(webClient.fragment.shareThumbnail, true);

		// 构造分享请求
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The prefix plus the current millisecond time gives each request its own transaction
		// string.
		req.transaction = "merchant" + String.valueOf(System.currentTimeMillis());
		req.message = msgInner;
		// Type '1' selects the session scene; any other value selects the timeline.
		req.scene = type.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		req.openId = "";

		IWXAPI api = WXAPIFactory.createWXAPI(webClient.fragment.activity, "", true);
		api.registerApp("");
		api.sendReq(req);
	}
}
