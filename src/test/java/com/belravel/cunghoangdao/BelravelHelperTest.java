/*
 * Pins how BelravelHelper maps a category number to an icon and to a row background, using a
 * helper built on a plain activity. For icons, categories 0 to 6 and 20 each map to a drawable,
 * and any other number gives 0. For backgrounds, the tested categories 1, 3, 4, 11 and 20 get a
 * state list of two gradients: top-to-bottom normally and flipped when pressed, with the colour
 * depending on the category. Category 6 falls back to the bg_row drawable.
 */
package com.belravel.cunghoangdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelravelHelperTest {
	private final BelravelHelper helper = new BelravelHelper(Robolectric.buildActivity(Activity.class).setup().get());

	@Test
	public void iconsFollowTheCategoryAndUnknownOnesHaveNone() {
		// Pairs of category and expected resource; 7 and 11 are categories with no icon, so they
		// expect 0.
		int[][] icons = { { 0, R.drawable.ic_mystories2 }, { 1, R.drawable.ic_id1 }, { 2, R.drawable.ic_id2 },
				{ 3, R.drawable.ic_id4 }, { 4, R.drawable.ic_love }, { 5, R.drawable.ic_id5 },
				{ 6, R.drawable.ic_id6 }, { 20, R.drawable.ic_id20 }, { 7, 0 }, { 11, 0 } };
		for (int[] icon : icons)
			assertEquals("category " + icon[0], icon[1], helper.getIconResource(icon[0]));
	}

	@Test
	public void backgroundsAreGradientsByCategoryFlippedWhenPressedElseTheRowImage() {
		StateListDrawable row = (StateListDrawable) helper.getBgResource(1);
		// An empty state set selects the default, unpressed entry.
		GradientDrawable normal = (GradientDrawable) row.getStateDrawable(row.findStateDrawableIndex(new int[0]));
		GradientDrawable pressed = (GradientDrawable) row.getStateDrawable(
				row.findStateDrawableIndex(new int[] { android.R.attr.state_pressed }));
		assertEquals(0xFFBF2889, normal.getColors()[0]);
		assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, normal.getOrientation());
		assertEquals(GradientDrawable.Orientation.BOTTOM_TOP, pressed.getOrientation());
		assertEquals(0xFF000000, gradient(helper.getBgResource(11)).getColors()[0]);
		assertEquals(0xFFEA4AB4, gradient(helper.getBgResource(20)).getColors()[0]);
		// Only requires categories 3 and 4 to differ, without fixing either colour.
		assertNotEquals(gradient(helper.getBgResource(3)).getColors()[0], gradient(helper.getBgResource(4)).getColors()[0]);

		Drawable other = helper.getBgResource(6);
		assertTrue(!(other instanceof StateListDrawable));
		assertEquals(R.drawable.bg_row, shadowOf(other).getCreatedFromResId());
	}

	private static GradientDrawable gradient(Drawable drawable) {
		StateListDrawable states = (StateListDrawable) drawable;
		return (GradientDrawable) states.getStateDrawable(states.findStateDrawableIndex(new int[0]));
	}
}
