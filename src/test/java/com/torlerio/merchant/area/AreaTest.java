/*
 * Tests AreaActivity's three-level list of province, city and district. The helpers wait for a
 * level's rows to appear before clicking one, so each pick follows the load of the level before.
 * The last pick finishes the activity and stores the district code and short name; when signed in,
 * the code is first posted to the portal. Other tests cover going back a level and the handling of
 * failed or unexpected replies.
 */
package com.torlerio.merchant.area;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.AppTestBase;
import com.torlerio.merchant.LaunchActivity;
import com.torlerio.merchant.MainActivity;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.UserDataStore;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AreaTest extends AppTestBase {
	/**
	 * Province rows as rows() renders them, each followed by a comma.
	 */
	static final String P = "北京市,广东省,浙江省,";

	/**
	 * Creates the shared store before the activity is built.
	 */
	static AreaActivity open() {
		UserDataStore.getOrCreateInstance(RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(AreaActivity.class).setup().get();
	}

	/**
	 * Joins the adapter's items, each followed by a comma. A missing adapter or an empty list
	 * gives "", which the failure test expects.
	 */
	static String rows(AreaActivity a) {
		String s = "";
		ListAdapter l = a.listView.getAdapter();
		for (int i = 0; l != null && i < l.getCount(); i++) s += l.getItem(i) + ",";
		return s;
	}

	static void pick(AreaActivity a, String rows, int row) throws Exception {
		waitUntil(() -> rows(a).equals(rows));
		a.listView.performItemClick(null, row, row);
	}

	/**
	 * Plain POST to the portal's partner API. Reading the whole reply waits for it, and
	 * HttpURLConnection throws on an error status.
	 */
	static void post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getInstance().baseUrl + "/api/partner/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes());
		c.getInputStream().readAllBytes();
	}

	@Test
	public void chooseDistrictFromMainScreen() throws Exception {
		Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted(launch)).setup();
		main.get().findViewById(R.id.fragment_main_textview_top_city).performClick();
		AreaActivity a = Robolectric.buildActivity(AreaActivity.class, nextStarted(main.get())).setup().get();
		main.pause();
		// Picking row 1 (广东省), row 1 (深圳市) and row 2 (南山区) gives district 440305. The main screen
		// shows the short name 南山 when it resumes.
		pick(a, P, 1);
		pick(a, "广州市,深圳市,", 1);
		pick(a, "罗湖区,福田区,南山区,", 2);
		assertTrue(a.isFinishing());
		assertEquals("440305", UserDataStore.getInstance().getArea());
		main.resume();
		assertEquals("南山", ((TextView) main.get().findViewById(R.id.fragment_main_textview_top_city)).getText().toString());
	}

	@Test
	public void signedInChoiceIsPostedBeforeItIsKept() throws Exception {
		String m = "13600136000";
		post("sendlogincode.jsp", "mobile=" + m);
		post("login.jsp", "mobile=" + m + "&code=" + portal.lastCode(m));
		UserDataStore s = UserDataStore.getOrCreateInstance(RuntimeEnvironment.getApplication());
		s.setLoginKey(portal.partnerField(m, "key"));
		AreaActivity a = open();
		pick(a, P, 2);
		pick(a, "杭州市,宁波市,", 1);
		waitUntil(() -> rows(a).equals("海曙区,鄞州区,"));
		// With the portal failing, the district click shows the failure toast, keeps the activity
		// open and stores nothing. The retry posts 330212 and only then stores it together with
		// its short name.
		portal.setFailing(true);
		a.listView.performItemClick(null, 1, 1);
		waitUntil(() -> "获取地区信息失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertEquals("", s.getArea());
		portal.setFailing(false);
		a.listView.performItemClick(null, 1, 1);
		waitUntil(() -> a.isFinishing());
		assertEquals("330212", portal.partnerField(m, "area"));
		assertEquals("330212", s.getArea());
		assertEquals("鄞州", s.getAreaName());
	}

	@Test
	public void backKeyGoesUpOneLevel() throws Exception {
		AreaActivity a = open();
		pick(a, P, 0);
		pick(a, "市辖区,县,", 1);
		// Each back press steps up one level. rows == P compares references and is true only for
		// the shared province constant in the last round, the only round expected to finish.
		for (String rows : new String[] {"密云县,延庆县,", "市辖区,县,", P}) {
			waitUntil(() -> rows(a).equals(rows));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(rows == P, a.isFinishing());
		}
		AreaActivity b = open();
		pick(b, P, 0);
		waitUntil(() -> rows(b).equals("市辖区,县,"));
		// The back icon finishes at once, even from the city level.
		b.findViewById(R.id.activity_area_imageview_back).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void failedOrUnexpectedRepliesCloseTheProgressAndClearTheRows() throws Exception {
		AreaActivity a = open();
		waitUntil(() -> rows(a).equals(P));
		portal.setFailing(true);
		// A failed city request hides the progress dialog and empties the list.
		a.listView.performItemClick(null, 1, 1);
		waitUntil(() -> "获取地区信息失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", rows(a));
		portal.setFailing(false);
		ShadowToast.reset();
		// Pointing the province URL at another page makes the reply unexpected, and it ends the
		// same way.
		AppConfig.getInstance().provincesUrl = AppConfig.getInstance().agreementUrl;
		AreaActivity b = open();
		waitUntil(() -> "获取地区信息失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", rows(b));
	}
}
