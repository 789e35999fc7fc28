/*
 * Checks how JPush broadcasts are handled. Custom messages open a dialog on the main screen only
 * while it is resumed, an opened notification starts MainActivity with its extras, and the push
 * alias follows the stored mobile. The last test covers AdActivity, which loads a link from its
 * intent and passes page titles and JavaScript alerts to its own views and dialogs. Broadcasts go
 * through the Robolectric application and are followed by idle(10) before anything is checked.
 */
package com.torlerio.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.torlerio.merchant.ad.AdActivity;
import com.torlerio.merchant.util.UserDataStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PushTest extends AppTestBase {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Every push carries the message text hello plus one named extra.
	 */
	void push(String action, String extra, String value) {
		push(new Intent(action).putExtra(JPushInterface.EXTRA_MESSAGE, "hello").putExtra(extra, value));
	}

	void push(Intent intent) {
		app.sendBroadcast(intent);
		idle(10);
	}

	/**
	 * Pressing the positive button closes the dialog, so a later check of the latest dialog sees a
	 * dismissed one unless a new dialog came.
	 */
	static String read() throws Exception {
		AlertDialog dialog = waitForDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		return message(dialog);
	}

	ActivityController<MainActivity> openMain() throws Exception {
		Intent next = nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	@Test
	public void customMessageShowsOnlyWhileMainIsInFront() throws Exception {
		ActivityController<MainActivity> main = openMain();
		// The dialog lists the message and, when the extras aren't "{}", the extras too.
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"order\":\"7\"}");
		assertEquals("message : hello\nextras : {\"order\":\"7\"}\n", read());
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA, "{}");
		assertEquals("message : hello\n", read());
		// Once paused, the screen shows no dialog for a new message; the latest dialog is still
		// the one just closed.
		main.pause();
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"order\":\"8\"}");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void openedNotificationStartsMainWithItsExtras() throws Exception {
		// Registration, a received notification, a rich push callback and a connection change
		// start nothing. Only the opened notification starts MainActivity, and it carries its
		// extras along.
		push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
		push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 3));
		push(JPushInterface.ACTION_RICHPUSH_CALLBACK, JPushInterface.EXTRA_EXTRA, "{}");
		push(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
		assertNull(shadowOf(app).getNextStartedActivity());
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"order\":\"7\"}");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("{\"order\":\"7\"}", started.getStringExtra(JPushInterface.EXTRA_EXTRA));
	}

	@Test
	public void aliasFollowsTheStoredMobile() throws Exception {
		// The alias stays none after the launch alone. It takes the stored mobile once
		// MainActivity opens with a login key and a mobile stored.
		UserDataStore store = UserDataStore.getOrCreateInstance(app);
		Intent next = nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
		assertEquals("none", JPushInterface.alias);
		store.setLoginKey("key-1");
		store.setMobile("13900002222");
		Robolectric.buildActivity(MainActivity.class, next).setup();
		assertEquals("13900002222", JPushInterface.alias);
	}

	@Test
	public void adPageShowsItsLinkTitleAndAlerts() throws Exception {
		Intent start = new Intent(app, AdActivity.class).putExtra("link", "https://www.partner-portal.example/html/page/9.jsp");
		Activity ad = Robolectric.buildActivity(AdActivity.class, start).setup().get();
		WebView web = ad.findViewById(R.id.activity_announce_webview);
		assertEquals("https://www.partner-portal.example/html/page/9.jsp", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "公告");
		assertEquals("公告", ((TextView) ad.findViewById(R.id.activity_announce_textview_top_title)).getText().toString());
		// A one-element array lets the lambda record whether the alert was confirmed.
		boolean[] confirmed = new boolean[1];
		JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
		// The page's alert appears as a native dialog, and pressing its positive button confirms
		// the JsResult.
		shadowOf(web).getWebChromeClient().onJsAlert(web, "", "已领取", result);
		AlertDialog alert = waitForDialog();
		assertEquals("已领取", message(alert));
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		assertTrue(confirmed[0]);
		ad.findViewById(R.id.activity_announce_imageview_back).performClick();
		assertTrue(ad.isFinishing());
	}
}
