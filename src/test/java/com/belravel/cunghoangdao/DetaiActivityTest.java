/*
 * Drives the story detail screen against the stub server and the local database: content source,
 * save and delete, likes, sync, text zoom and sharing. Every test opens the screen through open,
 * which waits until the vote text is non-empty, the sign that a story has been shown. A saved row
 * with the requested id is shown instead of the server's copy, and the tests tell the two sources
 * apart by title and vote count.
 */
package com.belravel.cunghoangdao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;

public class DetaiActivityTest extends AppTestBase {
	private DetaiActivity open(String id) throws Exception {
		DetaiActivity activity = start(DetaiActivity.class, "id", id, "title", "Truyện");
		waitUntil(() -> !text(activity.getWindow().getDecorView(), R.id.vote_text).isEmpty());
		return activity;
	}

	private static String page(DetaiActivity activity) {
		// The story body goes into the WebView through loadDataWithBaseURL, and the shadow keeps
		// the last HTML passed to it.
		return shadowOf((WebView) activity.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
	}

	private static String vote(DetaiActivity activity) {
		return text(activity.getWindow().getDecorView(), R.id.vote_text);
	}

	private static int voteIcon(DetaiActivity activity) {
		// The resource id of the vote icon: the tests expect liked for a liked story and ic_love
		// otherwise.
		return shadowOf(((ImageView) activity.findViewById(R.id.vote_icon)).getDrawable()).getCreatedFromResId();
	}

	private static void touch(View view, int action, float x) {
		// Down time and event time are 0, y is 10 and there is no meta state. The save button
		// reacts to ACTION_DOWN, and the web view compares the x of a down with the x of the
		// following up.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	@Test
	public void aSavedStoryOpensFromTheDatabaseOthersFromTheServer() throws Exception {
		// is_voted 1 makes the saved copy show as liked, with its own count of 5.
		db().updateStory(22, "Bông sen (bản lưu)", "img/22.png", "<p>bản lưu</p>", 5, 1);
		DetaiActivity saved = open("22");
		assertEquals("Bông sen (bản lưu)", saved.getTitle().toString());
		assertEquals("5", vote(saved));
		assertEquals(R.drawable.liked, voteIcon(saved));
		assertTrue(page(saved).contains("<p>bản lưu</p>") && page(saved).contains("style.css"));

		// Story 24 is not saved, so its title, the unliked icon and the generated text all come
		// from the stub server.
		DetaiActivity fetched = open("24");
		assertEquals("Đồng quê", fetched.title);
		assertEquals(R.drawable.ic_love, voteIcon(fetched));
		assertTrue(page(fetched).contains("Đồng quê: một câu chuyện ngắn số 24."));
	}

	@Test
	public void saveKeepsTheStoryWithItsCategoriesAndDeleteRemovesIt() throws Exception {
		DetaiActivity activity = open("24");
		Button save = (Button) activity.findViewById(R.id.save_story);
		// Save reacts on touch down, so no click is needed, and the same button then switches to
		// Delete.
		touch(save, MotionEvent.ACTION_DOWN, 0);
		assertEquals(app.getString(R.string.saved_sucess), lastToast());
		assertEquals(app.getString(R.string.delete), save.getText().toString());
		assertEquals("Đồng quê", db().getStoryById(24L).getTitle());
		// Saving also links the story to each category the server gives for it, here 3 and 5.
		assertArrayEquals(new String[] { "3", "5" }, db().getTypesStory("24"));

		touch(save, MotionEvent.ACTION_DOWN, 0);
		assertEquals(app.getString(R.string.deleted_sucess), lastToast());
		assertEquals(app.getString(R.string.save), save.getText().toString());
		// A missing row comes back with id 0, which is how the deletion is checked.
		assertEquals(0, db().getStoryById(24L).getId());
		assertEquals(0, db().getTypesStory("24").length);

		// Deleting and re-saving a story saved earlier under category 2 keeps its image and ends
		// with a single link to 2.
		db().updateStory(22, "Bông sen", "img/22.png", "<p>sen</p>", 3, 0);
		db().updateStoryType("2", "22");
		save = (Button) open("22").findViewById(R.id.save_story);
		touch(save, MotionEvent.ACTION_DOWN, 0);
		touch(save, MotionEvent.ACTION_DOWN, 0);
		assertEquals("img/22.png", db().getStoryById(22L).getIntroImg());
		assertArrayEquals(new String[] { "2" }, db().getTypesStory("22"));
	}

	@Test
	public void aLikeCountsOnceAndUpdatesTheSavedCopyOfflineItToasts() throws Exception {
		db().updateStory(23, "Chiếc lá", "img/23.png", "<p>lá</p>", 0, 0);
		DetaiActivity activity = open("23");
		activity.findViewById(R.id.vote).performClick();
		// The screen and the saved copy reach 12, while the toast's like_str is formatted with 11.
		waitUntil(() -> vote(activity).equals("12"));
		assertEquals(R.drawable.liked, voteIcon(activity));
		assertEquals(String.format(app.getString(R.string.like_str), "11"), lastToast());
		assertEquals(12, db().getStoryById(23L).getVote());
		assertEquals(1, db().getStoryById(23L).getIs_voted());
		// A second tap only shows liked_str.
		activity.findViewById(R.id.vote).performClick();
		assertEquals(app.getString(R.string.liked_str), lastToast());
		// A vote sent directly as this device still reads 12.
		assertEquals("12", server("type", "vote", "truyenid", "23"));

		// a story the server no longer has: its answer is no number, and the count stays
		db().updateStory(30, "Đã gỡ", "img/30.png", "<p>gỡ</p>", 4, 0);
		DetaiActivity gone = open("30");
		gone.findViewById(R.id.vote).performClick();
		waitUntil(() -> lastToast().startsWith("Không kết nối được server"));
		assertEquals("4", vote(gone));

		db().updateStory(22, "Bông sen", "img/22.png", "<p>sen</p>", 3, 0);
		offline();
		DetaiActivity offline = open("22");
		// Offline, the refusal toast is there at once, with no waiting.
		offline.findViewById(R.id.vote).performClick();
		assertEquals("Hãy kết nối internet để vote truyện này!", lastToast());
	}

	@Test
	public void syncUpdatesTheSavedCopy() throws Exception {
		db().updateStory(21, "cũ", "img/21.png", "<p>cũ</p>", 0, 0);
		DetaiActivity activity = open("21");
		// Called directly with a null view; the fetched title and content replace both the saved
		// row and the page shown.
		activity.syncData(null);
		waitUntil(() -> "Yêu thương".equals(db().getStoryById(21L).getTitle()));
		assertTrue(db().getStoryById(21L).getContent().contains("Yêu thương: một câu chuyện"));
		assertTrue(page(activity).contains("Yêu thương: một câu chuyện"));
	}

	@Test
	public void aTapShowsTheZoomButtonsForFiveSecondsAndTheyChangeTheTextSize() throws Exception {
		DetaiActivity activity = open("21");
		WebView web = (WebView) activity.findViewById(R.id.content);
		View zoom = activity.findViewById(R.id.zoom);
		// A down and an up 90 px apart do not show the zoom buttons, while 2 px apart does.
		touch(web, MotionEvent.ACTION_DOWN, 10);
		touch(web, MotionEvent.ACTION_UP, 100);
		assertEquals(View.GONE, zoom.getVisibility());
		touch(web, MotionEvent.ACTION_DOWN, 10);
		touch(web, MotionEvent.ACTION_UP, 12);
		assertEquals(View.VISIBLE, zoom.getVisibility());
		activity.increaseFont(null);
		// Each step moves the text zoom by 10 from the default 100: one step up gives 110, then
		// two steps down give 90.
		assertEquals(110, web.getSettings().getTextZoom());
		activity.discreaseFont(null);
		activity.discreaseFont(null);
		assertEquals(90, web.getSettings().getTextZoom());
		for (int i = 0; i < 20; i++)
			activity.increaseFont(null);
		// Twenty more steps from 90 would reach 290, but the size stops at 220.
		assertEquals(220, web.getSettings().getTextZoom());
		// Advancing the clock six seconds passes the five-second timeout that hides the buttons
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.GONE, zoom.getVisibility());
	}

	@Test
	public void shareSendsTheStoryAsTextAndTheMenuOpensTheStore() throws Exception {
		DetaiActivity activity = open("21");
		activity.shareFaceButton(null);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text is the title, a separator line and a blank line, followed by the story
		// text.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Yêu thương\n____o0o____\n\nYêu thương: một câu chuyện"));
		activity.onOptionsItemSelected(menuItem(activity, R.id.other_app));
		// nextUri pops each launch in turn, so each assertion sees the intent of the menu item
		// just selected.
		assertEquals("market://developer?id=Sample+Dev", nextUri(activity));
		activity.onOptionsItemSelected(menuItem(activity, R.id.rate_app));
		assertEquals("market://details?id=com.belravel.cunghoangdao", nextUri(activity));
	}
}
