/*
 * Sets the server address in the shared prefs and in the socket manager, finds the launcher
 * activity through the package manager and starts it. It then lets the main looper run for about
 * three seconds and prints the visible texts of the window. print walks the view tree depth-first
 * and skips any subtree that is not visible.
 */
package com.dalsalio.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.meeting.util.GlobalPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a phone would: the LAUNCHER activity of the manifest under its
 * application, against the meeting server at -Dserver.host / -Dserver.port, and prints the texts
 * of the screen it shows. Not a job test: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		GlobalPrefs.setStringPref("serverip", System.getProperty("server.host", "127.0.0.1"));
		GlobalPrefs.setIntPref("serverport", Integer.getInteger("server.port", 9600));
		// Read back from the prefs so the socket manager gets what the app itself would read; the
		// fallback values are not used, since both prefs were just set.
		AsyncTaskSocketManager.setServer(GlobalPrefs.getStringPref("serverip", null), GlobalPrefs.getIntPref("serverport", 0));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match, and throws IndexOutOfBoundsException when the manifest declares
		// no launcher activity.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		// Thirty rounds of an idle plus 100 ms give socket and HTTP threads time to answer, and
		// run their posted callbacks on the main looper in between.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Returning here also skips every child, so nothing inside a hidden or gone group is
		// printed. Buttons are TextViews, so their labels print as well.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
