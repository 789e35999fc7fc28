/*
 * Runs LoginActivity under Robolectric through asking for an SMS check code, signing in, picking a
 * role, and the back and agreement links, and checks the resulting toasts, the portal helper's
 * recorded requests and partner fields, and UserDataStore. Every test calls open() first, which
 * sets field a; v, toast, code and roles all read that field. toast clears ShadowToast before its
 * click, so a toast left by an earlier step cannot satisfy the wait. code and roles build on
 * toast, so each test's steps run in order: number, code, check code, agreement, login, role
 * dialog.
 */
package com.torlerio.merchant.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.torlerio.merchant.AppTestBase;
import com.torlerio.merchant.R;
import com.torlerio.merchant.announce.AnnounceActivity;
import com.torlerio.merchant.util.UserDataStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
	LoginActivity a;

	LoginActivity open() {
		// Creates the store singleton before the activity starts, so later
		// UserDataStore.getInstance() calls, as in the expired-key test, find one.
		UserDataStore.getOrCreateInstance(RuntimeEnvironment.getApplication());
		return a = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	TextView v(int id) {
		return (TextView) a.findViewById(id);
	}

	String toast(int id) throws Exception {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// The reply to the click arrives later, so this waits for a toast to appear instead of
		// reading one at once.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	String code(String mobile) throws Exception {
		v(R.id.activity_login_edittext_userid).setText(mobile);
		return toast(R.id.activity_login_textview_get_checkcode);
	}

	@Test
	public void getCodeCountsDownFromSixty() throws Exception {
		open();
		TextView button = v(R.id.activity_login_textview_get_checkcode);
		assertEquals("验证码已发送，请注意查收短信", code("13800138000"));
		assertNotNull(portal.lastCode("13800138000"));
		waitUntil(() -> "60".equals(button.getText().toString()));
		assertFalse(button.isEnabled());
		// Each waitUntil that gives up throws AssertionError; swallowing it and retrying stretches
		// the wait over up to 20 rounds, enough for the countdown from 60 to run out and re-enable
		// the button.
		for (int i = 0; i < 20 && !button.isEnabled(); i++) try { waitUntil(button::isEnabled); } catch (AssertionError e) { }
		assertEquals("获取验证码", button.getText().toString());
	}

	@Test
	public void getCodeErrors() throws Exception {
		open();
		// Ten digits fail the app's length check, and the check on the request log below shows
		// this number never reached the portal.
		assertEquals("请输入11位手机号码", code("1234567890"));
		// This is 11 characters long, so it passes the length check and gets the general failure
		// toast instead.
		assertEquals("获取验证码失败，请稍后重试", code("138-001-380"));
		// With the portal failing, the same valid-looking number now gets the network-error toast.
		portal.setFailing(true);
		assertEquals("网络请求失败，请检查网络后重试", code("13800138001"));
		assertFalse(portal.requests().toString().contains("1234567890"));
	}

	/** Signs in with the code that was sent, up to the role dialog. */
	AlertDialog roles(String m) throws Exception {
		code(m);
		v(R.id.activity_login_edittext_checkcode).setText(portal.lastCode(m));
		// Ticks the user agreement; without it the login button only shows the agreement toast, as
		// signInChecks shows.
		a.findViewById(R.id.activity_login_radiobutton).performClick();
		a.findViewById(R.id.activity_login_button).performClick();
		// Waits for an AlertDialog that has a list view, the role list, so no other dialog shown
		// on the way can satisfy the wait.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void signInWithRoleStoresKeyAndCloses() throws Exception {
		UserDataStore store = UserDataStore.getOrCreateInstance(RuntimeEnvironment.getApplication());
		// Area and location are stored before the activity opens; the partner fields checked below
		// show they travel with the role request.
		store.setArea("440305");
		store.setLongitude("113.93");
		store.setLatitude("22.53");
		open();
		String m = "13900139000";
		AlertDialog roles = roles(m);
		assertEquals("店员", roles.getListView().getAdapter().getItem(1));
		// Picks list position 1, "店员"; the portal then records role "2" for this number.
		roles.getListView().performItemClick(null, 1, 1);
		roles.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("已切换为店员", ShadowToast.getTextOfLatestToast());
		assertEquals("2", portal.partnerField(m, "role"));
		assertEquals("440305", portal.partnerField(m, "area"));
		assertEquals("113.93", portal.partnerField(m, "longitude"));
		assertEquals("22.53", portal.partnerField(m, "latitude"));
		assertEquals(portal.partnerField(m, "key"), store.getLoginKey());
		assertEquals(m, store.getMobile());
		assertEquals(m, JPushInterface.alias);
		assertFalse(v(R.id.activity_login_edittext_userid).isEnabled());
	}

	@Test
	public void signInWhoseKeyEndsBeforeTheRoleIsChosenFails() throws Exception {
		open();
		String m = "13900139001";
		AlertDialog roles = roles(m);
		// Expires the key after the dialog is up but before OK is pressed, so the role request is
		// refused with an empty reason after "登录失败：".
		portal.expire(m);
		roles.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "登录失败：".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertTrue(v(R.id.activity_login_edittext_userid).isEnabled());
		assertEquals("", UserDataStore.getInstance().getLoginKey());
	}

	@Test
	public void signInChecks() throws Exception {
		open();
		String m = "13700137000";
		code(m);
		v(R.id.activity_login_edittext_checkcode).setText("123");
		assertEquals("请检查手机号和验证码是否正确", toast(R.id.activity_login_button));
		// Picks a four-digit code that surely differs from the sent one: if the portal sent
		// "0000", "1111" is used, otherwise "0000".
		v(R.id.activity_login_edittext_checkcode).setText(portal.lastCode(m).equals("0000") ? "1111" : "0000");
		assertEquals("请先阅读并同意用户协议", toast(R.id.activity_login_button));
		a.findViewById(R.id.activity_login_radiobutton).performClick();
		assertEquals("登录失败：验证码错误", toast(R.id.activity_login_button));
		// Exactly one login request for this number reached the portal, so the short code and the
		// missing agreement were both refused before any request.
		assertEquals(1, portal.requests().stream().filter(r -> r.contains("login.jsp") && r.contains(m)).count());
	}

	@Test
	public void backIconCancels() throws Exception {
		open().findViewById(R.id.activity_login_imageview_back).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	public void agreementOpensAnnouncement() throws Exception {
		open().findViewById(R.id.activity_login_textview_protocal).performClick();
		// nextStarted takes the intent LoginActivity started, which is then used to build the
		// announcement page.
		Intent next = nextStarted(a);
		AnnounceActivity page = Robolectric.buildActivity(AnnounceActivity.class, next).setup().get();
		WebView web = (WebView) page.findViewById(R.id.activity_announce_webview);
		assertEquals("https://www.partner-portal.example/html/announce.jsp", shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.activity_announce_imageview_back).performClick();
		assertTrue(page.isFinishing());
	}
}
