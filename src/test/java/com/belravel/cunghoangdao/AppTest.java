/*
 * Checks the ad banner's show and hide rules and the story row adapter, both against the stub
 * server.
 */
package com.belravel.cunghoangdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;

public class AppTest extends AppTestBase {
	@Test
	public void theBannerShowsOnlineUntilAnAdVisitOfMoreThanFourSecondsHidesAdsFor20Hours() throws Exception {
		MyStoriesActivity activity = start(MyStoriesActivity.class);
		ViewGroup ads = (ViewGroup) activity.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertTrue(ads.getChildAt(0) instanceof AdView);

		// Leaving and closing at once is a visit under four seconds, so ads stay on.
		activity.adln.onAdLeftApplication();
		activity.adln.onAdClosed();
		assertTrue(activity.isShowAd());
		activity.adln.onAdLeftApplication();
		// Sleeping past four seconds makes the visit count, so the close stores a hide-until time
		// under ketqua1.
		Thread.sleep(4100);
		activity.adln.onAdClosed();
		long hidden = activity.getCPreference("ketqua1") - System.currentTimeMillis();
		// The hide-until time should be now plus 20 hours, that is 72,000,000 ms, with a minute of
		// slack for the test's own running time.
		assertTrue(hidden > 20 * 3600 * 1000L - 60000 && hidden <= 20 * 3600 * 1000L);
		assertFalse(activity.isShowAd());
		assertEquals(View.GONE, start(ListTypesActivity.class).findViewById(R.id.adView).getVisibility());

		// With preferences cleared the hide no longer applies, so a banner gone while offline
		// shows that the network check alone hides it.
		prefs().edit().clear().commit();
		offline();
		assertEquals(View.GONE, start(MyStoriesActivity.class).findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void modelAdapterBindsStoriesIntoRowsWithTheirImages() throws Exception {
		Story story = new Story();
		story.setId(7);
		story.setTitle("Rặng tre");
		story.setIntroImg("img/15.png");
		ModelAdapter adapter = new ModelAdapter(start(MyStoriesActivity.class), Arrays.asList(story));
		View row = adapter.getView(0, null, new LinearLayout(app));
		assertEquals(1, adapter.getCount());
		assertEquals(7, adapter.getItemId(0));
		assertEquals("Rặng tre", text(row, R.id.label));
		// The image is fetched from the stub server off the UI thread, so the test waits for it
		// instead of checking at once.
		waitUntil(() -> downloaded((ImageView) row.findViewById(R.id.icon)));
	}
}
