/*
 * Boots the app as a launcher would, with every permission the manifest requests granted. It
 * follows the launcher activity to the main screen, then prints the visible texts top to bottom
 * and, within a row, left to right.
 */
package com.torlerio.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start command: opens the launcher activity as a phone would and prints what the main screen shows. */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		Intent launcher = pm.getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is looked up through the package's launch intent rather than named in
		// code.
		Activity launch = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		Activity main = Robolectric.buildActivity(MainActivity.class, nextStarted(launch)).setup().get();
		idle(3000);
		List<TextView> shown = new ArrayList<TextView>();
		collect(main.getWindow().getDecorView(), shown);
		// Sorting is by screen y first, then by x.
		shown.sort(Comparator.comparingInt((TextView v) -> at(v)[1]).thenComparingInt(v -> at(v)[0]));
		for (TextView v : shown) {
			System.out.println(v.getText());
		}
	}

	static int[] at(View v) {
		int[] xy = new int[2];
		v.getLocationOnScreen(xy);
		return xy;
	}

	static void collect(View view, List<TextView> out) {
		// A text view is kept only when it and its ancestors are visible, its own alpha is above
		// zero and it has text. Children are searched depth first whatever the parent's result.
		if (view.isShown() && view.getAlpha() > 0 && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add((TextView) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
