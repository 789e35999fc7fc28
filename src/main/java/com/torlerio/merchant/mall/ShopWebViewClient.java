package com.torlerio.merchant.mall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.sourceforge.simcpux.Util;

class ShopWebViewClient extends WebViewClient {

	/** 商城界面对象 */
	final MallFragment fragment;

	ShopWebViewClient(MallFragment fragment) {
		this.fragment = fragment;
	}

	public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	/**
	 * WebView对象正在加载一个url对象的时候被触发的函数
	 */
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * 页面加载结束后更新刷新状态、后退和关闭按钮，并取回页面HTML
	 */
	public void onPageFinished(final WebView view, String url) {
		super.onPageFinished(view, url);

		// -------------------------------
		// 下拉刷新控制
		// -------------------------------
		// 停止刷新
		fragment.swipeRefresh.setRefreshing(false);

		// -------------------------------
		// 后退按钮控制
		// -------------------------------
		// 首次加载完成后清除历史记录
		if (fragment.loading) {
			// loading marks the first load. Clearing the history when that load finishes makes the
			// first page index 0, so it is not counted as a step back.
			fragment.webView.clearHistory();
			fragment.loading = false;
		}

		final WebBackForwardList backList =	view.copyBackForwardList();
		final int currentIndex = backList.getCurrentIndex();
		// Tab 0 always shows back and hides the tab bar. The other tabs show back only when the
		// WebView can go back, and show the tab bar again at the root page.
		if (fragment.tabType == 0) {
			// 主页每次加载页面都保留后退按钮
			fragment.backButton.setVisibility(View.VISIBLE);
			// For example, one link past the first page gives index 1, so close appears.
			if (currentIndex > 0) {
				// 有多个历史才可以有关闭按钮
				fragment.closeButton.setVisibility(View.VISIBLE);
			} else {
				fragment.closeButton.setVisibility(View.GONE);
			}

			// 禁用滑动菜单栏功能
			fragment.activity.setTabBarVisible(false);
		} else {
			if (fragment.webView.canGoBack()) {
				// 可返回上页
				fragment.backButton.setVisibility(View.VISIBLE);
				// Other tabs need index 2 or more. At index 1, back is shown but close stays
				// hidden, because one step back already reaches index 0.
				if (currentIndex > 1) {
					// 有多个历史才可以有关闭按钮
					fragment.closeButton.setVisibility(View.VISIBLE);
				} else {
					fragment.closeButton.setVisibility(View.GONE);
				}

				// 禁用滑动菜单栏功能
				fragment.activity.setTabBarVisible(false);
			} else {
				// 不可返回上页
				// 如果某个tab已经没有可后退的网页，则消除后退按钮
				fragment.backButton.setVisibility(View.GONE);
				fragment.closeButton.setVisibility(View.GONE);

				// 启用滑动菜单栏功能
				fragment.activity.setTabBarVisible(true);
			}
		}

		// 把页面HTML交给HtmlViewer接口
		view.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+" +
				"document.getElementsByTagName('html')[0].innerHTML+'</html>');");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Any load error replaces the page with the bundled debug.html asset.
		view.loadUrl("file:///android_asset/debug.html");
	}

	/**
	 * 处理app://开头的应用内指令，其余链接交给WebView加载
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 网络检查
		ConnectivityManager connectivity = (ConnectivityManager) fragment.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity.getActiveNetworkInfo() == null
				|| (!connectivity.getActiveNetworkInfo().isConnected())) {
			Toast.makeText(fragment.activity, "网络链接无法使用", Toast.LENGTH_SHORT).show();
			return true;
		}

		// Clears the WebView cache including disk files under a progress dialog. ClearCacheTimer
		// replaces the dialog with a notice after 1000 ms.
		if (url.equals("app://clear-cache")) {
			// 清空缓存
			CommonUtils.showProgressWithMessage(fragment.activity, fragment.getString(R.string.mall_clear_cache_ing));
			view.clearCache(true);
			// 1秒后关闭等待框发出提示
			new ClearCacheTimer(this, 1000, 1000).start();
			return true;
		}
		if (url.equals("app://login")) {
			// 登录操作
			fragment.activity.openLogin();
			return true;
		}
		if (url.equals("app://logout")) {
			// 注销操作
			fragment.activity.logout();
			return true;
		}
		if (url.equals("app://uploadavatar")) {
			// 上传头像操作
			fragment.activity.showPhotoChooser();
			return true;
		}
		if (url.startsWith("app://share-weixin")) {
			// 分享到微信
			url = url.replace("app://share-weixin/", "");
			boolean isDecoded = false;

			try {
				// A malformed escape such as '%zz' throws IllegalArgumentException. isDecoded then
				// stays false, so nothing is shared, but the click is still consumed.
				url = URLDecoder.decode(url, "UTF-8");
				isDecoded = true;
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}

			if (isDecoded) {
				// title~~description~~thumb~~url~~cycle
				String[] shareParams = url.split("~~");
				String shareTitle = "";
				String shareDescription = "";
				String shareThumb = "";
				String shareUrl = "";
				String shareCycle = "";
				if (shareParams.length > 0) {
					shareTitle = shareParams[0];
				}
				if (shareParams.length > 1) {
					shareDescription = shareParams[1];
				}
				if (shareParams.length > 2) {
					shareThumb = shareParams[2];
				}
				if (shareParams.length > 3) {
					shareUrl = shareParams[3];
				}
				if (shareParams.length > 4) {
					shareCycle = shareParams[4];
				}

				// 如果分享URL为空，则分享标题
				if (shareUrl == null || "".equals(shareUrl)) {
					// 构造一个文本对象
					WXTextObject textObject = new WXTextObject();
					textObject.text = shareTitle;

					// 构造一个WXMediaMessage对象
					WXMediaMessage message = new WXMediaMessage();
					message.mediaObject = textObject;
					message.description = shareDescription == null ? "" : shareDescription;

					// 构造分享请求
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "merchant" + String.valueOf(System.currentTimeMillis());
					req.message = message;
					// 分享场景："1"对应0，其余对应1
					req.scene = shareCycle.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
					req.openId = "";

					IWXAPI api = WXAPIFactory.createWXAPI(fragment.activity, "", true);
					api.registerApp("");
					api.sendReq(req);
				} else {
					// 如果分享URL不为空，则分享链接
					fragment.shareThumbnail = null;

					// 异步加载缩略图
					if (shareThumb != null && !"".equals(shareThumb)) {
						// With a thumbnail URL the share is deferred: the handler is created here
						// on the UI thread, the thread downloads the image and signals it, and
						// this method returns without waiting.
						ShareHandler handler = new ShareHandler(this, shareUrl,
								shareTitle, shareDescription, shareCycle);
						new ShareImageThread(this, shareThumb, handler).start();
					}
					else {
						// Without a thumbnail URL the bundled image is used and the share is sent
						// at once, built the same way ShareHandler builds it.
						fragment.shareThumbnail = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.red_bag);

						// 构造一个要分享的本地URL对象
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = shareUrl;

						// 构造WXMediaMessage对象，成为最终的消息封装体
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = shareTitle;
						msg.description = shareDescription == null ? "" : shareDescription;
						msg.thumbData = Util.bmpToByteArray(fragment.shareThumbnail, true);

						// 构造分享请求
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = "merchant" + String.valueOf(System.currentTimeMillis());
						req.message = msg;
						req.scene = shareCycle.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
						req.openId = "";

						IWXAPI api = WXAPIFactory.createWXAPI(fragment.activity, "", true);
						api.registerApp("");
						api.sendReq(req);
					}
				}
			}

			return true;
		}

		// 跳转新页面禁用下拉刷新
		fragment.swipeRefresh.setEnabled(false);
		// Returning false lets the WebView load the link itself.
		return false;
	}

}
