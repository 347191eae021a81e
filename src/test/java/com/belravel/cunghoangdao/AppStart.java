package com.belravel.cunghoangdao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StoryServer;

/**
 * The start: does the host's part (the stub server, the Play services binding that Robolectric
 * lacks), starts the manifest's launcher activity and prints the rows that the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		StoryServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.txtrung);
		for (long end = System.currentTimeMillis() + 10000; rows.getChildCount() < 3 && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getTitle());
		for (int i = 0; i < rows.getChildCount(); i++)
			System.out.println(((TextView) rows.getChildAt(i).findViewById(R.id.label)).getText());
	}
}
