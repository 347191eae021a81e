/*
 * Finds the launcher class through the package manager instead of naming it, so the run follows
 * whatever the manifest declares. It then waits for the first screen's list to fill and prints the
 * screen title and each row's label.
 */
package com.belravel.cunghoangdao;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: does the host's part (AppTestBase: the stub server, the Play services binding that
 * Robolectric lacks), starts the manifest's launcher activity and prints the rows that the first
 * screen shows.
 */
public class AppStart extends AppTestBase {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.txtrung);
		// Rows arrive from the stub server asynchronously; three rows are taken as the sign that
		// the screen has loaded.
		waitUntil(() -> rows.getChildCount() >= 3);
		System.out.println("== " + activity.getTitle());
		for (int i = 0; i < rows.getChildCount(); i++)
			System.out.println(((TextView) rows.getChildAt(i).findViewById(R.id.label)).getText());
	}
}
