/*
 * Robolectric tests for ListTypesActivity, the category screen. Most tests first wait in
 * startLoaded until both the category rows and the cached "promote" preference are present. They
 * then drive the screen through row clicks, the refresh menu item and the back key, and check the
 * intents it starts, its toasts, its dialogs and its stored preferences. Within one test, the
 * types table and the preferences filled by one start are still there for the next start.
 * offline() is always called before the start it must affect.
 */
package com.belravel.cunghoangdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListTypesActivityTest extends AppTestBase {
	// the server's order (ids 4, 2, 1, 5, 3), kept on later starts
	private static final List<String> ROWS = Arrays.asList("Truyện đã tải", "Truyện mới", "Truyện ngụ ngôn",
			"Truyện tình yêu", "Truyện cười", "Truyện ma", "Truyện cổ tích", "Ứng Dụng Hay");

	/**
	 * Returns only once there are eight rows and a promote preference is stored. That way no later
	 * assertion on the list or on the promotion races the background fetches. The wait compares
	 * sizes only, so each caller checks the order itself.
	 */
	private ListTypesActivity startLoaded() throws Exception {
		final ListTypesActivity activity = start(ListTypesActivity.class);
		waitUntil(() -> labels(activity, R.id.txtrung).size() == ROWS.size()
				&& activity.helper.getprefString("promote") != null);
		return activity;
	}

	@Test
	public void firstStartFetchesAndStoresCategoriesLaterStartsReadTheDatabase() throws Exception {
		ListTypesActivity first = startLoaded();
		assertEquals(ROWS, labels(first, R.id.txtrung));
		// Eight rows but five stored types: only the server categories go to the database, and the
		// first two rows and the last one are not stored as types.
		assertEquals(5, first.datasource.getAllTypes().size());
		ViewGroup rows = (ViewGroup) first.findViewById(R.id.txtrung);
		ImageView icon = (ImageView) rows.getChildAt(2).findViewById(R.id.icon);
		// getCreatedFromResId reports which drawable resource the icon was built from, so this
		// checks the per-row icon mapping.
		assertEquals(R.drawable.ic_love, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon = (ImageView) rows.getChildAt(7).findViewById(R.id.icon);
		assertEquals(R.drawable.ic_id20, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// With no server, the second start can show the same eight rows in the same order only by
		// reading the types stored by the first start.
		offline();
		assertEquals(ROWS, labels(start(ListTypesActivity.class), R.id.txtrung));
	}

	@Test
	public void menuReloadsOnlineAndToastsOffline() throws Exception {
		ListTypesActivity activity = startLoaded();
		// Emptying the table first means the next wait can pass only after refresh has fetched and
		// stored the five types again.
		activity.datasource.deleteAllTypes();
		activity.onOptionsItemSelected(menuItem(activity, R.id.refresh));
		waitUntil(() -> activity.datasource.getAllTypes().size() == 5);
		// The rows are rebuilt as well, in the server's order, rather than only the table being
		// refilled.
		waitUntil(() -> labels(activity, R.id.txtrung).equals(ROWS));

		offline();
		activity.onOptionsItemSelected(menuItem(activity, R.id.refresh));
		// Offline, refresh only reports the failure in a toast.
		assertTrue(lastToast().startsWith("Không thể kết nối server"));
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		ListTypesActivity activity = startLoaded();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.txtrung);
		// Row 3 is the second server category, which has id 2 after the two leading rows (order 4,
		// 2, 1, 5, 3). Its id is sent as the string "2" together with its title.
		rows.getChildAt(3).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ListStoriesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));
		assertEquals("Truyện tình yêu", next.getStringExtra("title"));

		// The first row opens the saved-stories screen rather than a category list.
		rows.getChildAt(0).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyStoriesActivity.class.getName(), next.getComponent().getClassName());

		rows.getChildAt(7).performClick();
		assertEquals("market://developer?id=Sample+Developer", nextUri(activity));
		// without a store app the web page opens
		String web = "http://play.google.com/store/apps/developer?id=Sample+Developer";
		// This ResolveInfo is registered for the web URL only, so the market intent still resolves
		// to nothing.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
		// that no activity resolves. The market link therefore fails and the screen falls back to
		// the web URL.
		shadowOf(app).checkActivities(true);
		rows.getChildAt(7).performClick();
		assertEquals(web, nextUri(activity));
	}

	@Test
	public void promotionIsCachedAndItsSecondAppShows() throws Exception {
		ListTypesActivity first = startLoaded();
		// The first start has stored the ad rate and the StartApp key that came with the promotion
		// fetch.
		assertEquals(8, first.helper.getIntPref("adrate"));
		assertEquals("startapp-key-from-server", first.helper.getprefString("key_startapp"));

		ListTypesActivity activity = start(ListTypesActivity.class);
		// The second start builds from the cached promote list and shows its second app's label.
		assertEquals("Daily Vocabulary", text(activity.getWindow().getDecorView(), R.id.label1));
		// Ion fetches the icon when it is drawn: the server's 16 px image replaces the 48 px placeholder
		ImageView icon = (ImageView) activity.findViewById(R.id.icon1);
		// The canvas is only a draw target; the draw is repeated inside the wait until a pass sees
		// the finished download.
		Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
		waitUntil(() -> {
			icon.draw(canvas);
			return icon.getDrawable().getIntrinsicWidth() == 16;
		});
		activity.findViewById(R.id.listening).performClick();
		// Tapping the promoted slot opens that app's store page.
		assertEquals("market://details?id=com.example.dailyvoc", nextUri(activity));
	}

	@Test
	public void backWithoutPromotionShowsTheDefaultDialogWhichReportsInstalls() throws Exception {
		// Offline before the start, so no promote list is ever cached and the dialog falls back to
		// its built-in apps.
		offline();
		ListTypesActivity activity = start(ListTypesActivity.class);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.englishlistening).performClick();
		assertEquals("market://details?id=com.example.dailyvoc", nextUri(activity));
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		assertEquals("market://details?id=com.example.englishgrammarfree", nextUri(activity));
		// a cached promote list that can't be read gets the default dialog too
		activity.helper.setPrefString("promote", "<html>error</html>");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// A different instance proves the second back press built a fresh default dialog instead
		// of reusing the first.
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialogButtonCancel).performClick();
		// Cancel closes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithPromotionShowsTheFirstTwoPromotedApps() throws Exception {
		ListTypesActivity activity = startLoaded();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The first two entries of the cached list fill the two slots, in the order the list gives
		// them.
		assertEquals("English Listening", text(dialog.findViewById(R.id.englishlistening), R.id.textlsn));
		assertEquals("Daily Vocabulary", text(dialog.findViewById(R.id.englishgrammar), R.id.text));
		dialog.findViewById(R.id.englishlistening).performClick();
		assertEquals("market://details?id=com.example.englishlistening", nextUri(activity));
		// an installed related app opens instead of the store
		ComponentName related = new ComponentName("com.example.englishlisteningfull", "Main");
		// Registering an activity with a MAIN/LAUNCHER filter makes the package manager treat this
		// package as installed and launchable.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(related);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(related, launcher);
		dialog.findViewById(R.id.englishlistening).performClick();
		assertEquals(related, shadowOf(activity).getNextStartedActivity().getComponent());
		// OK still goes to the store page even though the related app is installed.
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		assertEquals("market://details?id=com.example.englishlistening", nextUri(activity));
		// an adrate of 5 or less from the server still leaves through Cancel
		activity.helper.setIntPref("adrate", 5);
		dialog.findViewById(R.id.dialogButtonCancel).performClick();
		assertTrue(activity.isFinishing());
		// online, adrate 5 always loads the Facebook interstitial: its SDK binds the advertising-id
		// service from a thread, which must happen while this test still refuses that binding
		waitUntil(() -> shadowOf(app).getBoundServiceConnections().stream()
				.anyMatch(c -> c.getClass().getName().startsWith("com.facebook.ads")));
	}
}
