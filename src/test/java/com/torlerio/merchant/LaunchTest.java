/*
 * Covers what LaunchActivity does before it hands over to MainActivity: the offline notice, the
 * version check with its optional and forced update dialogs, and the location check. That check
 * stores a first area silently and asks before changing a stored one, and a prompt appears when
 * location services are off. The tests steer the portal's replies, the network and the last known
 * location, then press dialog buttons. They check which activity starts next and what ends up in
 * the store and on the portal.
 */
package com.torlerio.merchant;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import fr.ixverix.carousel.Carousel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

	/**
	 * setup runs create, start and resume, so the launch checks begin at once.
	 */
	static LaunchActivity launch() {
		return Robolectric.buildActivity(LaunchActivity.class).setup().get();
	}

	static void goesToMain(LaunchActivity a) throws Exception {
		assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	static LocationManager locations() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Only the network provider gets a position, and the area tests rely on it alone.
	 */
	static void at(double lat, double lng) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		shadowOf(locations()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
	}

	/**
	 * Clearing the recorded requests makes the list start with this launch's own calls, which
	 * upToDateStartShowsTheBannerTitles checks by position.
	 */
	@Before
	public void clearRequests() {
		portal.requests().clear();
	}

	@Test
	public void offlineStartOpensTheMainScreenWithItsNotice() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the connectivity shadow reports being offline. The main
		// screen still opens, with its tab bar and all five carousel items.
		shadowOf(cm).setActiveNetworkInfo(null);

		MainActivity main = launchToMain();

		AlertDialog notice = waitForDialog();
		assertEquals("网络连接无法使用", message(notice));
		assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_tabbar).getVisibility());
		assertEquals(5, ((Carousel) main.findViewById(R.id.carousel)).getChildCount());
		assertTrue(main.findViewById(R.id.carousel).isShown());
	}

	@Test
	public void upToDateStartShowsTheBannerTitles() throws Exception {
		MainActivity main = launchToMain();

		// The first three calls come in this order, each with an empty login key because nobody is
		// signed in. The fourth call is the geocoder POST.
		assertEquals("[GET /api/partner/version.jsp, GET /api/partner/myinfo.jsp?loginkey=, GET /api/partner/entrance.jsp?loginkey=]",
				portal.requests().subList(0, 3).toString());
		assertTrue(portal.requests().get(3).startsWith("POST /geocoder/v2/"));
		assertEquals("今日订单\n商品管理\n会员营销\n库存盘点\n经营报表\n", texts(main.findViewById(R.id.carousel), new StringBuilder()).toString());
	}

	@Test
	public void offeredUpdateSkipsOrDownloads() throws Exception {
		// Only the update dialogs depend on these two versions. This pair offers an optional
		// update: its negative button goes on to the main screen and its positive button fetches
		// the package.
		portal.setVersions("1.3", "1.2");
		LaunchActivity a = launch();
		AlertDialog d = waitForDialog();
		assertEquals("发现新版本，是否立即更新？", message(d));
		d.getButton(BUTTON_NEGATIVE).performClick();
		goesToMain(a);

		launch();
		waitForDialog().getButton(BUTTON_POSITIVE).performClick();
		waitUntil(() -> portal.requests().contains("GET /download/merchant.apk"));
	}

	@Test
	public void forcedUpdateOffersOnlyTheDownload() throws Exception {
		// With this pair the update is forced, so the negative button is hidden and only the
		// download remains.
		portal.setVersions("1.4", "1.3");
		launch();
		AlertDialog d = waitForDialog();
		assertEquals("当前版本过低，必须更新后才能使用", message(d));
		assertEquals(View.GONE, d.getButton(BUTTON_NEGATIVE).getVisibility());
		d.getButton(BUTTON_POSITIVE).performClick();
		waitUntil(() -> portal.requests().contains("GET /download/merchant.apk"));
	}

	@Test
	public void nonJsonVersionReplyGoesOnAsUpToDate() throws Exception {
		// Null versions give a reply that isn't JSON; the launch treats it as up to date and still
		// reaches the entrance call.
		portal.setVersions(null, null);
		launchToMain();
		assertTrue(portal.requests().contains("GET /api/partner/entrance.jsp?loginkey="));
	}

	@Test
	public void changedAreaConfirmedWhileSignedInIsSavedOnThePortal() throws Exception {
		get(API + "sendlogincode.jsp?mobile=13800000001");
		// Signs in over plain HTTP to get a real login key, so that the confirmed area change can
		// be saved on the portal for that mobile.
		String key = new JSONObject(get(API + "login.jsp?mobile=13800000001&code=" + portal.lastCode("13800000001"))).getString("key");
		store().setLoginKey(key);
		store().setArea("440305");
		// The stored area is 440305 while the position lies in district 110105, which triggers the
		// question.
		at(39.9215, 116.4434);
		LaunchActivity a = launch();

		AlertDialog d = waitForDialog();
		assertEquals("检测到您当前位于朝阳 ?", message(d));
		d.getButton(BUTTON_POSITIVE).performClick();
		goesToMain(a);
		assertEquals("110105", portal.partnerField("13800000001", "area"));
		assertEquals("朝阳", store().getAreaName());
	}

	@Test
	public void firstAreaIsStoredSilentlyAChangeIsAskedFor() throws Exception {
		// With no stored area, the first position is kept without a dialog. After that, a
		// different position asks: declining keeps 440305 and accepting stores 110105.
		at(22.5333, 113.9304);
		goesToMain(launch());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("440305", store().getArea());

		at(39.9215, 116.4434);
		LaunchActivity a = launch();
		waitForDialog().getButton(BUTTON_NEGATIVE).performClick();
		goesToMain(a);
		assertEquals("440305", store().getArea());

		a = launch();
		waitForDialog().getButton(BUTTON_POSITIVE).performClick();
		goesToMain(a);
		assertEquals("110105", store().getArea());
	}

	@Test
	public void locationOffAsksThenGoesOn() throws Exception {
		// Turning both providers off counts as location being disabled.
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		LaunchActivity a = launch();

		AlertDialog d = waitForDialog();
		assertEquals("定位服务未开启，是否前往设置开启定位？", message(d));
		d.getButton(BUTTON_NEGATIVE).performClick();
		goesToMain(a);
	}

	@Test
	public void locationOffSettingsThenBackGoesOnWithoutAskingAgain() throws Exception {
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// The controller is kept so that the activity can be paused and resumed, as if coming back
		// from the settings screen.
		ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();

		AlertDialog d = waitForDialog();
		d.getButton(BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(c.get()).getAction());
		// Coming back goes on to the main screen. The latest dialog is still the first one, so no
		// second prompt appeared.
		c.pause().resume();
		goesToMain(c.get());
		assertSame(d, ShadowDialog.getLatestDialog());
	}
}
