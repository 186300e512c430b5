/*
 * Also holds the helpers MainActivityTest uses for its scans. launch must come first, since it
 * stores the hotspot before the activity is built; scan then runs a single pass and waits for the
 * rows. text reads one TextView of a list row by id.
 */
package com.renvebex.gravityjoystick;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric, its host here:
 * mvn -q test -Dtest=Start -Dhotspot=127.0.0.1
 * It stores the hotspot setting, launches the launcher activity, runs the PC scan as onWifi would
 * once the hotspot is on (Android 15 has no setWifiApEnabled), and prints the list's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		MainActivity home = launch(System.getProperty("hotspot", "127.0.0.1")).get();
		scan(home);
		ListAdapter rows = home.lv.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, home.lv);
			System.out.println(text(row, R.id.listTextView) + "  " + text(row, R.id.pcnametextinlist)
					+ "  " + text(row, R.id.pcLinkStatus));
		}
	}

	/** Stores the hotspot setting in the home screen's preferences and launches the launcher activity. */
	static ActivityController<MainActivity> launch(String hotspot) {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the hotspot is stored before the activity is built.
		app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("hotspot", hotspot).commit();
		// The package's launcher intent is used so the activity starts as the launcher would start
		// it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	/**
	 * Runs one pass of the scan and shows its rows. The passes after it do no work, as after onStop;
	 * the next one posts empty lists, which run at the main looper's next idle.
	 */
	static void scan(MainActivity home) throws InterruptedException {
		// loadingList scans on a thread named scanning. Every thread of that name is joined, each
		// for up to two minutes.
		home.loadingList();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("scanning")) t.join(120000);
		}
		home.scanstate = false;
		// The pass hands its rows over as a main-looper task, so tasks run one at a time until the
		// list has an adapter, at most 100 of them.
		for (int i = 0; i < 100 && home.lv.getAdapter() == null; i++) shadowOf(Looper.getMainLooper()).runOneTask();
	}

	static String text(View row, int id) {
		// A missing id gives null and then a NullPointerException; a view that is not a TextView
		// throws ClassCastException.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
