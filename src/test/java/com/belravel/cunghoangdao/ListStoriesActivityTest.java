/*
 * Drives the category story list against the stub server and the saved database. Online, the first
 * page holds five stories, and each load-more click adds up to twelve until the category's twenty
 * are shown, at which point the button hides. Offline, the saved stories of the category are
 * listed in the order stored under inOrderString_off. Sorting, hiding read stories and opening a
 * story go through the activity's own menu and click handlers.
 */
package com.belravel.cunghoangdao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListStoriesActivityTest extends AppTestBase {
	/**
	 * The first page of category 1 in the server's default order; TITLE_A_Z is the first page
	 * sorted by title.
	 */
	private static final List<String> NEWEST = Arrays.asList("Ngọn đèn", "Mùa thu", "Lá thư", "Xóm nhỏ", "Khu vườn");
	private static final List<String> TITLE_A_Z = Arrays.asList("Bến đò", "Cánh diều", "Dòng sông", "Em bé", "Gió mùa");

	/**
	 * Waits for an exact row count, since rows come in from the server asynchronously.
	 */
	private ListStoriesActivity open(String id, int rows) throws Exception {
		ListStoriesActivity activity = start(ListStoriesActivity.class, "id", id, "title", "Truyện");
		waitUntil(() -> labels(activity, R.id.list_stories).size() == rows);
		return activity;
	}

	private static ImageView row(ListStoriesActivity activity, int index, int id) {
		return (ImageView) ((ViewGroup) activity.findViewById(R.id.list_stories)).getChildAt(index).findViewById(id);
	}

	private void saveStories(int type, int... ids) {
		LessonDataSource db = db();
		// Titles indexed by id; index 0 is unused, so ids 1 to 3 index directly.
		String[] titles = { "", "Ánh trăng", "Bến đò", "Cánh diều" };
		for (int id : ids) {
			// The vote equals the id, so vote order follows id order.
			db.updateStory(id, titles[id], "img/" + id + ".png", "<p>" + id + "</p>", id, 0);
			db.updateStoryType(Integer.toString(type), Integer.toString(id));
		}
	}

	@Test
	public void pagesOfFiveThenTwelveUntilMaxStoriesWithVotesLikesAndImages() throws Exception {
		// A saved copy of story 11 with vote 0, so the test can see the list overwrite the saved
		// vote.
		db().updateStory(11, "Ngọn đèn", "img/11.png", "<p>cũ</p>", 0, 0);
		// A vote on story 10 as this device; the second row is expected to show as liked.
		server("type", "vote", "truyenid", "10");
		ListStoriesActivity activity = open("1", 5);
		assertEquals(NEWEST, labels(activity, R.id.list_stories));
		View first = ((ViewGroup) activity.findViewById(R.id.list_stories)).getChildAt(0);
		assertEquals("17", text(first, R.id.vote_text));
		assertEquals(R.drawable.ic_love, shadowOf(row(activity, 0, R.id.vote_icon).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.liked, shadowOf(row(activity, 1, R.id.vote_icon).getDrawable()).getCreatedFromResId());
		// Loading the list wrote the server's count of 17 into the saved copy, replacing 0.
		assertEquals(17, db().getStoryById(11L).getVote());
		waitUntil(() -> downloaded(row(activity, 0, R.id.icon)));

		View loadMore = activity.findViewById(R.id.sync);
		activity.myClickHandler(loadMore);
		// One click gives 5 + 12 = 17 rows, and the first five keep their places.
		waitUntil(() -> labels(activity, R.id.list_stories).size() == 17);
		assertEquals(NEWEST, labels(activity, R.id.list_stories).subList(0, 5));
		assertEquals(View.VISIBLE, loadMore.getVisibility());
		activity.myClickHandler(loadMore);
		// The second click adds only 3, reaching 20, so the button hides and no title repeats.
		waitUntil(() -> labels(activity, R.id.list_stories).size() == 20);
		assertEquals(View.GONE, loadMore.getVisibility());
		assertEquals(20, labels(activity, R.id.list_stories).stream().distinct().count());

		// Category 4 has one story, less than a page, so load more is hidden from the start.
		assertEquals(View.GONE, open("4", 1).findViewById(R.id.sync).getVisibility());
	}

	@Test
	public void offlineListsTheSavedStoriesOfTheCategoryInTheOfflineOrder() throws Exception {
		saveStories(1, 1, 2, 3);
		// Saved under category 3, story 21 must not appear in category 1's offline list.
		db().updateStory(21, "Yêu thương", "img/21.png", "", 0, 0);
		db().updateStoryType("3", "21");
		// SQLite's default byte-wise comparison puts "Á" after plain letters, so " title DESC"
		// gives Ánh trăng, Cánh diều, Bến đò.
		prefs().edit().putString("inOrderString_off", " title DESC").commit();
		offline();
		ListStoriesActivity activity = open("1", 3);
		assertEquals(Arrays.asList("Ánh trăng", "Cánh diều", "Bến đò"), labels(activity, R.id.list_stories));
		assertEquals(app.getString(R.string.please_connect_internet), text(activity.getWindow().getDecorView(), R.id.fullscreen_content));
		assertEquals(View.GONE, activity.findViewById(R.id.sync).getVisibility());
	}

	@Test
	public void sortReloadsOnlineResortsOfflineAndIsRemembered() throws Exception {
		ListStoriesActivity activity = open("1", 5);
		activity.onOptionsItemSelected(menuItem(activity, R.id.sort_by_title_a_z));
		// Sorting online refetches the page in the new order and stores title_a_z under inOrder,
		// which a newly opened list then uses.
		waitUntil(() -> labels(activity, R.id.list_stories).equals(TITLE_A_Z));
		assertEquals("title_a_z", prefs().getString("inOrder", null));
		assertEquals(TITLE_A_Z, labels(open("1", 5), R.id.list_stories));

		saveStories(1, 1, 2, 3);
		offline();
		ListStoriesActivity saved = open("1", 3);
		saved.onOptionsItemSelected(menuItem(saved, R.id.sort_by_title_z_a));
		// Offline, sorting reorders the saved rows and stores the order string under
		// inOrderString_off.
		assertEquals(Arrays.asList("Ánh trăng", "Cánh diều", "Bến đò"), labels(saved, R.id.list_stories));
		assertEquals(" title DESC", prefs().getString("inOrderString_off", null));
	}

	@Test
	public void hideReadStoriesTogglesItsTitleAndReloads() throws Exception {
		// Fetching story 11 as this device is what lets the hide option drop Ngọn đèn.
		server("type", "gettruyen", "truyenid", "11");
		ListStoriesActivity activity = open("1", 5);
		MenuItem item = menuItem(activity, R.id.hide_read_story);
		assertEquals(app.getString(R.string.hide_read_story), item.getTitle().toString());
		activity.onOptionsItemSelected(item);
		assertEquals(app.getString(R.string.show_read_story), item.getTitle().toString());
		// The toggle is stored as a long, which is 1 while read stories are hidden.
		assertEquals(1L, prefs().getLong("hide_read_story", 0));
		waitUntil(() -> !labels(activity, R.id.list_stories).contains("Ngọn đèn"));
		assertEquals(NEWEST.subList(1, 5), labels(activity, R.id.list_stories).subList(0, 4));
		// The page still holds five rows: the remaining four plus one from further down the list.
		assertEquals(5, labels(activity, R.id.list_stories).size());

		activity.onOptionsItemSelected(item);
		assertEquals(app.getString(R.string.hide_read_story), item.getTitle().toString());
		// Toggling back reloads the original five rows.
		waitUntil(() -> labels(activity, R.id.list_stories).equals(NEWEST));
	}

	@Test
	public void aStoryOpensAndTheDictionaryButtonOpensTheStore() throws Exception {
		ListStoriesActivity activity = open("1", 5);
		((ViewGroup) activity.findViewById(R.id.list_stories)).getChildAt(0).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetaiActivity.class.getName(), next.getComponent().getClassName());
		// The row passes its story id as a string extra.
		assertEquals("11", next.getStringExtra("id"));
		activity.openAppEvDic(null);
		assertEquals("market://details?id=com.ocoder.envidic", nextUri(activity));
	}
}
