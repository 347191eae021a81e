/*
 * Exercises the data source directly on a database from createDatabase. Stories and types are
 * written by id as upserts, story-to-type links are kept once, and list queries take a raw ORDER
 * BY fragment such as " title ASC". Each test opens the source first, then checks results through
 * getStoryById, getAllLesson and the type queries.
 */
package com.belravel.cunghoangdao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonDataSourceTest {
	private final LessonDataSource db = new LessonDataSource(RuntimeEnvironment.getApplication()).createDatabase();

	private static List<String> titles(List<Story> stories) {
		List<String> titles = new ArrayList<String>();
		for (Story story : stories)
			titles.add(story.getTitle());
		return titles;
	}

	@Test
	public void storiesAreUpsertedByIdAndVotesUpdateOnlySavedOnes() {
		db.open();
		db.updateStory(5, "một", "a.png", "<p>1</p>", 3, 0);
		db.updateStory(5, "hai", "b.png", "<p>2</p>", 4, 1);
		// A second write with the same id replaces every column instead of adding a row.
		assertEquals(1, db.getAllLesson().size());
		Story story = db.getStoryById(5L);
		assertEquals("hai", story.getTitle());
		assertEquals("b.png", story.getIntroImg());
		assertEquals("<p>2</p>", story.getContent());
		assertEquals(4, story.getVote());
		assertEquals(1, story.getIs_voted());

		db.updateStoryVote(5, 9, 0);
		// updateStoryVote on an unsaved id adds nothing: no row for 6 appears, and getStoryById
		// gives id 0.
		db.updateStoryVote(6, 9, 1);
		assertEquals(9, db.getStoryById(5L).getVote());
		assertEquals(0, db.getStoryById(6L).getId());
		assertEquals(1, db.getAllLesson().size());

		db.deleteStory(5L);
		assertTrue(db.getAllLesson().isEmpty());
	}

	@Test
	public void storyTypeLinksHaveNoDuplicatesAndFilterAndOrderTheList() {
		db.open();
		db.updateStory(1, "B", "", "", 2, 0);
		db.updateStory(2, "A", "", "", 1, 0);
		db.updateStory(3, "C", "", "", 3, 0);
		db.updateStoryType("1", "1");
		// Writing the same link twice leaves only one, as getTypesStory for story 1 shows.
		db.updateStoryType("1", "1");
		db.updateStoryType("1", "2");
		db.updateStoryType("2", "2");
		db.updateStoryType("2", "3");
		assertArrayEquals(new String[] { "1" }, db.getTypesStory("1"));
		assertTrue(db.getStoryType("2", "3"));
		assertFalse(db.getStoryType("1", "3"));

		// Order strings are used as given, leading space included. Type 1 holds stories 1 and 2,
		// so title order is A, B. Type 2 holds 2 and 3, so vote order 3 then 1 gives C, A.
		assertEquals(List.of("A", "B"), titles(db.getAllStoriesType("1", " title ASC")));
		assertEquals(List.of("C", "A"), titles(db.getAllStoriesType("2", " vote DESC")));
		assertEquals(List.of("C", "B", "A"), titles(db.getAllStories(" title DESC")));

		// deleteStoryType takes the type first, then the story; removing type 2 from story 2
		// leaves its link to type 1.
		db.deleteStoryType("2", "2");
		assertArrayEquals(new String[] { "1" }, db.getTypesStory("2"));
	}

	@Test
	public void typesAreUpsertedByIdAndAllDeleted() {
		db.open();
		db.updateType(3, "Truyện", "");
		db.updateType(3, "Truyện cổ tích", "");
		db.updateType(1, "Truyện cười", "");
		List<TypeData> types = db.getAllTypes();
		assertEquals(2, types.size());
		assertEquals("Truyện cổ tích", db.getTypeById(3L).getTitle());
		db.deleteAllTypes();
		assertTrue(db.getAllTypes().isEmpty());
		// A missing type comes back as an object with id 0, just like a missing story.
		assertEquals(0, db.getTypeById(3L).getId());
	}
}
