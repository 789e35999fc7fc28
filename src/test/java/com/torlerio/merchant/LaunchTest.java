package com.torlerio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import fr.ixverix.carousel.Carousel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

	@Test
	public void offlineStartOpensTheMainScreenWithItsNotice() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		MainActivity main = launchToMain();

		AlertDialog notice = waitForDialog();
		assertEquals("网络连接无法使用", message(notice));
		assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_tabbar).getVisibility());
		assertEquals(5, ((Carousel) main.findViewById(R.id.carousel)).getChildCount());
		assertTrue(main.findViewById(R.id.carousel).isShown());
	}
}
