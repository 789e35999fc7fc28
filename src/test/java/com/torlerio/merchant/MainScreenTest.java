package com.torlerio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.torlerio.merchant.area.AreaActivity;
import com.torlerio.merchant.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
	/**
	 * Every page URL the tabs and carousel load starts with this prefix, followed by the page
	 * number and .jsp.
	 */
	static final String PAGE = "https://www.partner-portal.example/html/page/";
	/**
	 * Clicks the given tab row and, after idle(100), returns the page WebView so the caller can
	 * read what it loaded.
	 */
	static WebView tab(Activity main, int row) {
		main.findViewById(row).performClick();
		idle(100);
		return (WebView) main.findViewById(R.id.fragment_mall_webview);
	}

	static String url(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Finger down at x0, moved to x1, up; then the ring settles. */
	static void touch(View v, float x0, float x1, float y) {
		// All events share one down time. The four moves come 10 ms apart and split the way
		// evenly, so 240 to 90 passes 202.5, 165 and 127.5 before reaching 90. Equal x0 and x1
		// make a tap.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y, 0));
		idle(600);
	}

	static Bitmap bitmap(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/**
	 * On is a connected Wi-Fi network info; off is null, which these tests treat as offline.
	 */
	static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void tabsOpenTheirBannerPagesAndASecondTapResetsThePage() throws Exception {
		// Area and position are stored before launch so that they show up in the page URL, in the
		// order loginkey, area, longitude, latitude.
		store().setArea("110105");
		store().setLatitude("39.9");
		store().setLongitude("116.4");
		String key = signIn("13800000001");
		MainActivity main = launchToMain();
		WebView web = tab(main, R.id.activity_main_relativelayout_4);
		String page = PAGE + "7.jsp?loginkey=" + key + "&area=110105&longitude=116.4&latitude=39.9";
		assertEquals(page, url(web));
		// Tab rows count from 1 and pager items from 0, so the fourth tab shows item 3. The
		// selected tab gets the pink background and a white icon and text, while the other labels
		// stay black.
		assertEquals(3, main.pager.getCurrentItem());
		assertEquals(0xFFD48289, ((ColorDrawable) main.findViewById(R.id.activity_main_relativelayout_4).getBackground()).getColor());
		assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), ((ImageView) main.findViewById(R.id.activity_main_imageview_4)).getColorFilter());
		assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.activity_main_textview_4)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) main.findViewById(R.id.activity_main_textview_1)).getCurrentTextColor());
		// After the page moves elsewhere, tapping the already selected tab loads its first URL
		// again.
		web.loadUrl(PAGE + "7.jsp?cart=yes");
		tab(main, R.id.activity_main_relativelayout_4);
		assertEquals(page, url(web));
	}

	@Test
	public void carouselShowsTheFrontItemsTextsAndOpensItsPageOnTheFirstTab() throws Exception {
		MainActivity main = launchToMain();
		View ring = main.findViewById(R.id.carousel);
		// Before any touch, the front item is the first one.
		assertEquals("今日订单\n首页轮播：今日订单", text(main, R.id.fragment_main_text_title_01) + "\n" + text(main, R.id.fragment_main_text_description_01));
		// A drag from 240 to 90 at height 181 turns the ring one step and brings the second item's
		// texts to the front. Afterwards child 0's round label is visible (alpha 1) and child 1's
		// is hidden (alpha 0).
		touch(ring, 240, 90, 181);
		assertEquals("商品管理\n首页轮播：商品管理", text(main, R.id.fragment_main_text_title_01) + "\n" + text(main, R.id.fragment_main_text_description_01));
		assertEquals(0f, ((ViewGroup) ring).getChildAt(1).findViewById(R.id.fragment_main__round_text).getAlpha(), 0);
		assertEquals(1f, ((ViewGroup) ring).getChildAt(0).findViewById(R.id.fragment_main__round_text).getAlpha(), 0);
		// A tap at the centre opens the front item's page, here 1.jsp, on the first tab with
		// default parameters: an empty key, area 000000 and 0.0 for both coordinates. The tab bar
		// stays hidden while the page shows.
		touch(ring, 160, 160, 181);
		WebView web = (WebView) main.findViewById(R.id.fragment_mall_webview);
		assertEquals(PAGE + "1.jsp?loginkey=&area=000000&longitude=0.0&latitude=0.0", url(web));
		assertEquals(View.GONE, main.findViewById(R.id.activity_main_tabbar).getVisibility());
		// Tapping the first tab brings back the carousel and the tab bar.
		main.findViewById(R.id.activity_main_relativelayout_1).performClick();
		idle(100);
		assertTrue(main.findViewById(R.id.carousel).isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_tabbar).getVisibility());
		// The top right text opens page 9 the same way and hides the tab bar again.
		main.findViewById(R.id.fragment_main_textview_top_right).performClick();
		idle(600);
		assertEquals(PAGE + "9.jsp?loginkey=&area=000000&longitude=0.0&latitude=0.0", url(web));
		assertEquals(View.GONE, main.findViewById(R.id.activity_main_tabbar).getVisibility());
	}

	@Test
	public void topBarShowsTheCityOpensTheAreaPickerAndCallsThePolice() throws Exception {
		// Both the city text and the location icon open AreaActivity. The emergency icon first
		// asks for confirmation, and confirming views tel:110.
		store().setArea("110105");
		store().setAreaName("北京市朝阳区");
		MainActivity main = launchToMain();
		assertEquals("北京市", text(main, R.id.fragment_main_textview_top_city));
		main.findViewById(R.id.fragment_main_textview_top_city).performClick();
		assertEquals(AreaActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.fragment_main_imageview_top_location_service).performClick();
		assertEquals(AreaActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.fragment_main_imageview_top_emergency_call).performClick();
		AlertDialog ask = waitForDialog();
		assertEquals(main.getString(R.string.main_call_message), message(ask));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent call = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW + " tel:110", call.getAction() + " " + call.getData());
	}

	@Test
	public void aSignInComingBackShowsTheDutyAndTheAvatar() throws Exception {
		MainActivity main = launchToMain();
		// Signed out, the avatar is the default picture, grey 0xFF9E9E9E at (48, 48).
		assertEquals(0xFF9E9E9E, bitmap(main.personImage).getPixel(48, 48));
		WebView web = tab(main, R.id.activity_main_relativelayout_5);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://login");
		Intent login = nextStarted(main);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		String key = signIn("13800000002");
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		// the stand-in's 64 px avatar fitted to the 56 px view; touxiang_org is 96 px
		waitUntil(() -> bitmap(main.personImage).getWidth() == 56);
		// The result makes the screen fetch the partner's info with the new key, and its duty text
		// then appears on the first tab.
		assertTrue(portal.requests().contains("GET /api/partner/myinfo.jsp?loginkey=" + key));
		tab(main, R.id.activity_main_relativelayout_1);
		assertEquals("店长", text(main, R.id.fragment_main_text_02));
	}

	@Test
	public void signingOutFromAPageForgetsThePartner() throws Exception {
		signIn("13800000004");
		MainActivity main = launchToMain();
		WebView web = tab(main, R.id.activity_main_relativelayout_5);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://logout");
		waitUntil(() -> url(web).contains("loginkey=&"));
		assertEquals("", store().getLoginKey() + store().getMobile());
		assertEquals("none", JPushInterface.alias);
		tab(main, R.id.activity_main_relativelayout_1);
		assertEquals("未知", text(main, R.id.fragment_main_text_02));
	}

	@Test
	public void openingSignedInSendsThePosition() throws Exception {
		// When the app opens signed in with a known network position, it sends that position to
		// the portal, which stores it as the same decimal strings.
		signIn("13800000005");
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.9215);
		here.setLongitude(116.4434);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		launchToMain();
		waitUntil(() -> "39.9215".equals(portal.partnerField("13800000005", "latitude")));
		assertEquals("116.4434", portal.partnerField("13800000005", "longitude"));
	}

	@Test
	public void backLeavesAPageThenWarnsBeforeClosing() throws Exception {
		MainActivity main = launchToMain();
		// Back from a carousel page returns to the carousel rather than closing.
		touch(main.findViewById(R.id.carousel), 160, 160, 181);
		main.onBackPressed();
		assertTrue(main.findViewById(R.id.carousel).isShown());
		WebView web = tab(main, R.id.activity_main_relativelayout_2);
		String page = url(web);
		// Two history entries let the WebView go back once, to the tab's own page. The next back
		// only shows the exit warning toast and leaves the activity open.
		shadowOf(web).pushEntryToHistory(page);
		shadowOf(web).pushEntryToHistory(PAGE + "5.jsp?subtitle=x");
		main.onBackPressed();
		assertEquals(page, web.getUrl());
		main.onBackPressed();
		assertEquals(main.getString(R.string.app_back), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void aResumeWithTheNetworkBackStartsTheLaunchAgain() throws Exception {
		// Built from the intent LaunchActivity started while offline, MainActivity shows its
		// notice. Once the network is back, a pause and resume restarts LaunchActivity and
		// finishes this activity.
		network(false);
		Intent next = nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		waitForDialog();
		network(true);
		main.pause().resume();
		assertEquals(LaunchActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
		assertTrue(main.get().isFinishing());
	}

	@Test
	public void withoutNetworkTabsAndTheCarouselOnlySaySo() throws Exception {
		MainActivity main = launchToMain();
		// The network goes off after the screen has opened. Tapping a tab then only shows a toast
		// and keeps pager item 0, and a carousel tap shows the toast and leaves the carousel in
		// place.
		network(false);
		main.findViewById(R.id.activity_main_relativelayout_4).performClick();
		assertEquals("网络链接无法使用", ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.pager.getCurrentItem());
		ShadowToast.reset();
		touch(main.findViewById(R.id.carousel), 160, 160, 181);
		assertEquals("网络链接无法使用", ShadowToast.getTextOfLatestToast());
		assertTrue(main.findViewById(R.id.carousel).isShown());
	}

	@Test
	public void theCloseIconThenTheSameFunctionOpensItsOwnPageAgain() throws Exception {
		MainActivity main = launchToMain();
		// Opening function 0, moving its page elsewhere and closing it with the close icon returns
		// to the carousel. Opening the same function again loads its starting URL, not the last
		// one.
		touch(main.findViewById(R.id.carousel), 160, 160, 181);
		String page = PAGE + "0.jsp?loginkey=&area=000000&longitude=0.0&latitude=0.0";
		((WebView) main.findViewById(R.id.fragment_mall_webview)).loadUrl(PAGE + "0.jsp?item=2");
		main.findViewById(R.id.fragment_mall_imageview_back_2).performClick();
		idle(100);
		assertTrue(main.findViewById(R.id.carousel).isShown());
		touch(main.findViewById(R.id.carousel), 160, 160, 181);
		assertEquals(page, url((WebView) main.findViewById(R.id.fragment_mall_webview)));
	}
}
