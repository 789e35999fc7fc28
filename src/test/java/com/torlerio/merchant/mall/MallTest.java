package com.torlerio.merchant.mall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.torlerio.merchant.AppTestBase;
import com.torlerio.merchant.MainActivity;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.UserDataStore;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

public class MallTest extends AppTestBase {
	/**
	 * Base address of the portal; pages and API calls the tests fetch are built on it.
	 */
	static final String P = "https://www.partner-portal.example/";
	MainActivity main;
	WebView web;
	WebViewClient client;
	/**
	 * The address the tab loaded first; page(n) derives its other pages from it.
	 */
	String url;

	void tab(int row) throws Exception {
		main = launchToMain();
		main.findViewById(row).performClick();
		idle(100);
		web = (WebView) main.findViewById(R.id.fragment_mall_webview);
		client = shadowOf(web).getWebViewClient();
		// The tab's first load is played to its end, so its page settings take effect before a
		// test begins.
		finish(url = shadowOf(web).getLastLoadedUrl());
	}

	/** The WebView's part after a page loads: the client's callback, then the page script's bridge call. */
	void finish(String u) throws Exception {
		client.onPageFinished(web, u);
		((JsBridge) shadowOf(web).getJavascriptInterface("HtmlViewer")).showHTML(get(u));
		idle(100);
	}

	View v(int id) {
		return main.findViewById(id);
	}

	void click(int id) {
		v(id).performClick();
		idle(100);
	}

	/**
	 * True means the app handled the address itself and the WebView does not load it.
	 */
	boolean follow(String u) {
		boolean r = client.shouldOverrideUrlLoading(web, u);
		idle(100);
		return r;
	}

	String last() {
		return shadowOf(web).getLastLoadedUrl();
	}

	/**
	 * Asks the portal for a code for a fixed number and logs in with it over HTTP, returning the
	 * key from the JSON reply.
	 */
	static String login() throws Exception {
		get(P + "api/partner/sendlogincode.jsp?mobile=13700000035");
		return new JSONObject(get(P + "api/partner/login.jsp?mobile=13700000035&code=" + portal.lastCode("13700000035"))).getString("key");
	}

	String page(int n) {
		// Needs "page/5" in url; otherwise the address comes back unchanged. For example page(8)
		// turns ".../page/5..." into ".../page/8...".
		return url.replace("page/5", "page/" + n);
	}

	@Test
	public void pageSettingsFollowTheMetaTags() throws Exception {
		tab(R.id.activity_main_relativelayout_2);
		assertEquals("首页 ▼", ((TextView) v(R.id.fragment_mall_textview_top_title)).getText().toString());
		assertTrue(v(R.id.fragment_mall_imageview_search).isShown() && v(R.id.fragment_mall_imageview_fav).isShown() && v(R.id.fragment_mall_imageview_cart).isShown());
		assertTrue(v(R.id.swipe_container).isEnabled());
		// The portal's page 8 turns pull-to-refresh off; page 0 sets the title "今日订单" and hides
		// the three icons.
		finish(page(8));
		assertFalse(v(R.id.swipe_container).isEnabled());
		finish(page(0));
		assertEquals("今日订单", ((TextView) v(R.id.fragment_mall_textview_top_title)).getText().toString());
		assertEquals(View.GONE, v(R.id.fragment_mall_imageview_search).getVisibility());
		assertEquals(View.GONE, v(R.id.fragment_mall_imageview_fav).getVisibility());
		assertEquals(View.GONE, v(R.id.fragment_mall_imageview_cart).getVisibility());
	}

	@Test
	public void subtitleMenuLoadsTheChosenSubtitle() throws Exception {
		tab(R.id.activity_main_relativelayout_2);
		click(R.id.fragment_mall_textview_top_title);
		ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("附近", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		// The chosen subtitle is appended as it stands, unencoded, unlike the search word below.
		assertEquals(url + "&subtitle=附近", last());
	}

	@Test
	public void searchLoadsTheWordAndAnEmptyWordOnlyCloses() throws Exception {
		tab(R.id.activity_main_relativelayout_2);
		// The empty word goes first; only the second word's load shows up in the final address
		// check.
		for (String word : new String[] {"", "米 $&#"}) {
			click(R.id.fragment_mall_imageview_search);
			PopupWindow bar = shadowOf(main.getApplication()).getLatestPopupWindow();
			((EditText) bar.getContentView().findViewById(R.id.fragment_mall__searcharbar_relativeloyout_edit)).setText(word);
			bar.getContentView().findViewById(R.id.fragment_mall__searcharbar_relativeloyout_search).performClick();
			assertFalse(bar.isShowing());
		}
		// "米 $&#" is percent-encoded with the space as %20, not '+': %E7%B1%B3, %20, %24, %26,
		// %23.
		assertEquals(url + "&search=%E7%B1%B3%20%24%26%23", last());
	}

	@Test
	public void favouritesShowTheAnswerAndCartLoadsItsLink() throws Exception {
		tab(R.id.activity_main_relativelayout_4);
		String key = login();
		// The key is set after the tab loaded, so url still holds "loginkey=&" and the cart
		// address shows the key being filled in afterwards.
		UserDataStore.getInstance().setLoginKey(key);
		click(R.id.fragment_mall_imageview_fav);
		assertEquals("您已收藏0件商品", message(waitForDialog()));
		assertTrue(portal.requests().contains("GET /api/partner/fav.jsp?loginkey=" + key));
		click(R.id.fragment_mall_imageview_cart);
		assertEquals(url.replace("loginkey=&", "loginkey=" + key + "&") + "&cart=yes", last());
		// Serves the same page with its fav link pointing to another host; the request expected
		// below has an empty loginkey, so the key is not put into that link.
		String other = "http://elsewhere.example/fav?loginkey=@loginkey";
		((JsBridge) shadowOf(web).getJavascriptInterface("HtmlViewer")).showHTML(get(url).replace(P + "api/partner/fav.jsp?loginkey=@loginkey", other));
		idle(100);
		click(R.id.fragment_mall_imageview_fav);
		waitUntil(() -> portal.requests().contains("GET /fav?loginkey="));
	}

	@Test
	public void firstTabBackAndCloseReturnToTheCarousel() throws Exception {
		main = launchToMain();
		for (int i = 0; i < 2; i++) {
			click(R.id.fragment_main_textview_top_right);
			web = (WebView) v(R.id.fragment_mall_webview);
			client = shadowOf(web).getWebViewClient();
			if (i == 0) url = last();
			else {
				finish(url);
				// The two history entries exist before the next finish, which is when the second
				// back icon is shown.
				for (int n = 0; n < 2; n++) shadowOf(web).pushEntryToHistory(page(n));
			}
			finish(url);
			assertTrue(v(R.id.fragment_mall_imageview_back).isShown());
			assertEquals(i == 1, v(R.id.fragment_mall_imageview_back_2).isShown());
			// The first pass uses the plain back icon, the second the second back icon; both lead
			// back to the carousel.
			click(i == 0 ? R.id.fragment_mall_imageview_back : R.id.fragment_mall_imageview_back_2);
			assertTrue(v(R.id.carousel).isShown());
		}
	}

	@Test
	public void otherTabsGoBackReloadAndRefresh() throws Exception {
		tab(R.id.activity_main_relativelayout_3);
		assertEquals(View.GONE, v(R.id.fragment_mall_imageview_back).getVisibility());
		assertEquals(View.VISIBLE, v(R.id.activity_main_tabbar).getVisibility());
		for (int i = 0; i < 3; i++) shadowOf(web).pushEntryToHistory(page(i));
		finish(page(2));
		assertTrue(v(R.id.fragment_mall_imageview_back).isShown() && v(R.id.fragment_mall_imageview_back_2).isShown());
		assertEquals(View.GONE, v(R.id.activity_main_tabbar).getVisibility());
		click(R.id.fragment_mall_imageview_back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// The second back icon loads the tab's first address again rather than stepping back
		// through history.
		click(R.id.fragment_mall_imageview_back_2);
		assertEquals(url, last());
		View swipe = v(R.id.swipe_container);
		long t = SystemClock.uptimeMillis();
		// Down at y 10, moves to 200 and 400, up at 400: a 390-pixel pull that the
		// SwipeRefreshLayout stub takes past its touch slop and its 64dp trigger, so it reloads
		// the page.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
			swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void pageDialogsAnswerThePage() throws Exception {
		tab(R.id.activity_main_relativelayout_2);
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		int[] oks = {0};
		JsResult[] rs = new JsResult[3];
		for (int i = 0; i < 3; i++) {
			// The receiver counts answers: the alert's OK and the first confirm's OK give 2, and
			// the third dialog's cancel is checked through the shadow instead.
			rs[i] = new JsResult(r -> oks[0]++);
			if (i == 0) chrome.onJsAlert(web, url, "提醒", rs[i]);
			else chrome.onJsConfirm(web, url, "提醒", rs[i]);
			AlertDialog d = waitForDialog();
			assertEquals("提醒", message(d));
			// Only the two confirms show a cancel button; the alert shows OK alone.
			assertEquals(i > 0, d.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
			d.getButton(i < 2 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			idle(100);
		}
		assertEquals(2, oks[0]);
		assertTrue(shadowOf(rs[2]).wasCancelled());
		boolean[] allowed = {false};
		chrome.onGeolocationPermissionsShowPrompt(P, (o, allow, retain) -> allowed[0] = allow);
		assertTrue(allowed[0]);
	}

	@Test
	public void failedPageShowsDebugHtml() throws Exception {
		tab(R.id.activity_main_relativelayout_2);
		client.onReceivedError(web, -2, "offline", url);
		assertEquals("file:///android_asset/debug.html", last());
	}

	@Test
	public void clearCacheCommand() throws Exception {
		tab(R.id.activity_main_relativelayout_2);
		assertTrue(follow("app://clear-cache"));
		assertTrue(shadowOf(web).wasClearCacheCalled());
		assertEquals(main.getString(R.string.mall_clear_cache_ing), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_message)).getText().toString());
		// After the cache is cleared, the progress dialog gives way to an alert with the done
		// message.
		idle(1000);
		assertEquals(main.getString(R.string.mall_clear_cache), message((AlertDialog) ShadowDialog.getLatestDialog()));
	}

	@Test
	public void otherLinksAreFollowedOnlyOnline() throws Exception {
		tab(R.id.activity_main_relativelayout_2);
		// An ordinary link is left to the WebView (false) and turns pull-to-refresh off.
		assertFalse(follow(page(0)));
		assertFalse(v(R.id.swipe_container).isEnabled());
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network, the link is taken over (true) and only a toast is shown.
		assertTrue(follow(page(1)));
		assertEquals("网络链接无法使用", ShadowToast.getTextOfLatestToast());
	}

	String share(String thumb, String link, String cycle) throws Exception {
		// Joins title, description, thumbnail, link and cycle with "~~" and URL-encodes the
		// result; share("", "", "1") encodes "好货~~说明~~~~~~1".
		return "app://share-weixin/" + URLEncoder.encode("好货~~说明~~" + thumb + "~~" + link + "~~" + cycle, "UTF-8");
	}

	@Test
	public void shareToWeixin() throws Exception {
		String avatar = new JSONObject(get(P + "api/partner/entrance.jsp?loginkey=" + login())).getString("avatar");
		tab(R.id.activity_main_relativelayout_2);
		// With an empty link a plain text share is sent, and with scene 0 even though cycle is
		// "1".
		follow(share("", "", "1"));
		SendMessageToWX.Req text = IWXAPI.sent.get(0);
		assertEquals("好货", ((WXTextObject) text.message.mediaObject).text);
		assertEquals(0, text.scene);
		// Each row holds thumbnail, cycle, expected thumbnail width and expected scene: the avatar
		// gives width 64, and a missing image or an empty thumbnail both give 96; cycle "1" gives
		// scene 0, while "" and "0" give scene 1.
		String[][] shares = {{avatar, "1", "64", "0"}, {P + "none.png", "", "96", "1"}, {"", "0", "96", "1"}};
		for (int i = 0; i < 3; i++) {
			follow(share(shares[i][0], url, shares[i][1]));
			// Webpage shares arrive later; removing entry 1 each round keeps the text share at
			// index 0 so the next round waits again for a fresh entry.
			waitUntil(() -> IWXAPI.sent.size() == 2);
			SendMessageToWX.Req req = IWXAPI.sent.remove(1);
			assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
			assertEquals(shares[i][2], "" + BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
			assertEquals(shares[i][3], "" + req.scene);
		}
	}
}
