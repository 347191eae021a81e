/*
 * Before every test, starts the stub story server, gives the device a fresh random id, and blocks
 * the advertising-id binding before any activity starts. Subclasses then open screens with start,
 * wait on asynchronous work with waitUntil, and inspect views, the database, preferences and the
 * server through the helpers. server() posts the same device value that ANDROID_ID is set to, so
 * direct server calls and the screens speak as one device.
 */
package com.belravel.cunghoangdao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StoryServer;

/** The host's part for every test: the stub server, a device id, and ways to wait and look. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;
	/**
	 * A new id per test instance, so each test reaches the server as a different device.
	 */
	protected String device = UUID.randomUUID().toString();

	@Before
	public void host() throws Exception {
		StoryServer.start();
		app = RuntimeEnvironment.getApplication();
		// From here on, bindService for this action returns false instead of connecting.
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		// Set to the same value server() appends as its device pair.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
		// no Facebook interstitial by chance when the categories screen starts: its SDK would bind
		// the advertising-id service after the test, and Robolectric's null binder breaks the next
		app.getSharedPreferences(app.getPackageName(), 0).edit().putLong("nextShowAd", Long.MAX_VALUE).commit();
	}

	protected void offline() {
		// A null active network is exactly what isConnected reads as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	protected <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(app, type);
		// Extras come in name, value order: start(X.class, "id", "22") puts id=22 as a string
		// extra.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 10 seconds (10,000,000,000 ns). Each round drains the main
		// looper so posted bitmaps and handler messages get delivered, and a test that never
		// reaches its condition fails with "timed out" instead of hanging.
		for (long end = System.nanoTime() + 10_000_000_000L; !condition.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.nanoTime() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The labels of the rows in a list layout. */
	protected static List<String> labels(Activity activity, int listId) {
		ViewGroup list = (ViewGroup) activity.findViewById(listId);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			labels.add(text(list.getChildAt(i), R.id.label));
		return labels;
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Whether the view shows a fetched image rather than the layout's own. */
	protected static boolean downloaded(ImageView view) {
		// A fetched image arrives as a BitmapDrawable not created from a resource; the ic_app
		// placeholder would report that resource id.
		return view.getDrawable() instanceof BitmapDrawable
				&& shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.ic_app;
	}

	protected static String lastToast() {
		// Reads the text view inside the latest toast's custom view.
		return text(ShadowToast.getLatestToast().getView(), R.id.text);
	}

	protected LessonDataSource db() {
		LessonDataSource db = new LessonDataSource(app);
		db.open();
		return db;
	}

	/** Asks the story server through the app's own task, as the device of this test. */
	protected String server(String... pairs) {
		ArrayList<String[]> params = new ArrayList<String[]>();
		for (int i = 0; i < pairs.length; i += 2)
			params.add(new String[] { pairs[i], pairs[i + 1] });
		// The device pair always goes last, after the caller's pairs.
		params.add(new String[] { "device", device });
		DownloadWebpageTask task = new DownloadWebpageTask();
		task.setParams(params);
		// Calls doInBackground directly, so the request runs synchronously on the test thread and
		// needs no handler.
		return task.doInBackground("http://android.app.example/chomsao/android.php");
	}

	protected static MenuItem menuItem(Activity activity, int id) {
		// The PopupMenu supplies a Menu that onCreateOptionsMenu inflates into, so tests can look
		// up items and pass them to onOptionsItemSelected.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu.findItem(id);
	}

	protected static SharedPreferences prefs() {
		// The app's own preference file, separate from the package-named file that host() writes
		// to.
		return RuntimeEnvironment.getApplication().getSharedPreferences("truyen_ngan", 0);
	}

	protected String nextUri(Activity activity) {
		// Each call pops the next started activity, so successive calls read successive launches;
		// it returns null when there are none left.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getDataString();
	}
}
