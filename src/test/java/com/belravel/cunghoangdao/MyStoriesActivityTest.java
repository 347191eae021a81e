/*
 * Robolectric tests for MyStoriesActivity. Rows come from the stories stored in LessonDataSource,
 * ordered by the ORDER BY fragment kept in the "myStoryOrder" preference, and the sort menu
 * rewrites that preference. Tapping a row opens the story's detail screen. With nothing saved, a
 * single row closes the screen.
 */
package com.belravel.cunghoangdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;

public class MyStoriesActivityTest extends AppTestBase {
	@Test
	public void savedStoriesListInTheRememberedOrderAndSortByTitle() throws Exception {
		LessonDataSource db = db();
		db.updateStory(1, "Ánh trăng", "img/1.png", "", 1, 0);
		db.updateStory(2, "Bến đò", "img/2.png", "", 2, 1);
		db.updateStory(3, "Cánh diều", "img/3.png", "", 3, 0);
		// The order fragment keeps its leading space and is written before the start so that the
		// first listing uses it.
		prefs().edit().putString("myStoryOrder", " title DESC").commit();
		MyStoriesActivity activity = start(MyStoriesActivity.class);
		// By code point, Á (U+00C1) sorts after both B and C, so descending gives Ánh, Cánh, Bến,
		// and ascending gives the reverse.
		assertEquals(Arrays.asList("Ánh trăng", "Cánh diều", "Bến đò"), labels(activity, R.id.list_stories));

		activity.onOptionsItemSelected(menuItem(activity, R.id.sort_by_title_a_z));
		assertEquals(Arrays.asList("Bến đò", "Cánh diều", "Ánh trăng"), labels(activity, R.id.list_stories));
		// The chosen sort is stored back into the same preference, so the next start uses it.
		assertEquals(" title ASC", prefs().getString("myStoryOrder", null));
		activity.onOptionsItemSelected(menuItem(activity, R.id.sort_by_title_z_a));
		assertEquals(Arrays.asList("Ánh trăng", "Cánh diều", "Bến đò"), labels(activity, R.id.list_stories));
		assertEquals(" title DESC", prefs().getString("myStoryOrder", null));

		((ViewGroup) activity.findViewById(R.id.list_stories)).getChildAt(2).performClick();
		// Child 2 is "Bến đò", whose id 2 is passed as a string to DetaiActivity.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetaiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));
	}

	@Test
	public void withNoSavedStoryOneRowClosesTheScreen() throws Exception {
		MyStoriesActivity activity = start(MyStoriesActivity.class);
		// With no saved story, the list holds only the "Tải bài mới" row.
		assertEquals(Arrays.asList("Tải bài mới"), labels(activity, R.id.list_stories));
		activity.onOptionsItemSelected(menuItem(activity, R.id.sort_by_title_a_z));
		// Sorting an empty store still leaves just that one row.
		assertEquals(1, labels(activity, R.id.list_stories).size());
		((ViewGroup) activity.findViewById(R.id.list_stories)).getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
	}
}
