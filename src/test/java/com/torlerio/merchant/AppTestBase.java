package com.torlerio.merchant;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.CommonUtils;
import com.torlerio.merchant.util.UserDataStore;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.PortalServer;

/** Starts the portal stand-in, points the app at it through the proxy settings and trusts its certificate, and drives the looper. */
@RunWith(RobolectricTestRunner.class)
// The JDK's own TLS reaches the stand-in; Conscrypt, put first, breaks its EC curves.
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {
	protected static PortalServer portal;

	@Before
	public void startPortal() throws Exception {
		if (portal == null) {
			portal = PortalServer.start(0, "1.2", "1.0");
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + portal.port());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + portal.tlsPort());
		HttpsURLConnection.setDefaultSSLSocketFactory(portal.tls().getSocketFactory());
		portal.setVersions("1.2", "1.0");
		portal.setFailing(false);
		portal.setBlank(false);
		clear(AppConfig.class, "instance");
		clear(UserDataStore.class, "instance");
		JPushInterface.alias = null;
		IWXAPI.sent.clear();
	}

	/** Lets nothing of this test (an answer on its way, a progress, the image loader) reach the next. */
	@After
	public void endTest() throws Exception {
		AngeiApplication.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		CommonUtils.dismissProgress();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Idles the main looper, letting time and the network go on, until the condition holds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The next activity that a started, waiting for it. */
	protected static Intent nextStarted(final Activity a) throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(a).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	protected static AlertDialog waitForDialog() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Opens the launcher activity and follows it to the main screen. */
	protected static MainActivity launchToMain() throws Exception {
		Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Intent next = nextStarted(launch);
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	static final String API = "https://www.partner-portal.example/api/partner/";

	protected static UserDataStore store() {
		return UserDataStore.getOrCreateInstance(RuntimeEnvironment.getApplication());
	}

	/** The body of a GET, from the stand-in through the proxy settings. */
	protected static String get(String url) throws Exception {
		return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** A partner signed in at the stand-in, kept as LoginResponseListener keeps it. */
	protected static String signIn(String mobile) throws Exception {
		get(API + "sendlogincode.jsp?mobile=" + mobile);
		String key = new JSONObject(get(API + "login.jsp?mobile=" + mobile + "&code=" + portal.lastCode(mobile))).getString("key");
		get(API + "updaterole.jsp?role=1&loginkey=" + key);
		store().setLoginKey(key);
		store().setMobile(mobile);
		return key;
	}

	/** The visible texts of a view tree, in tree order. */
	protected static StringBuilder texts(View view, StringBuilder out) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
