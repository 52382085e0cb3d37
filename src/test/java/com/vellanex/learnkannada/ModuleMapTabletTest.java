/*
 * Robolectric tests that run the module map's screens in tablet layouts: the class-wide
 * xlarge-land qualifier applies to every test, and one test narrows it further. The tests launch
 * and step between activities through AppRunner and read the current fragment, tile texts and
 * header texts through ModuleMapTest's static helpers. Each click is followed by an AppRunner.pump
 * before the screen is checked. Each step is saved as a named screenshot.
 */
package com.vellanex.learnkannada;

import static com.vellanex.learnkannada.ModuleMapTest.fragment;
import static com.vellanex.learnkannada.ModuleMapTest.moduleTile;
import static com.vellanex.learnkannada.ModuleMapTest.text;
import static com.vellanex.learnkannada.ModuleMapTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;
import com.vellanex.learnkannada.fragment.HalfCircleInner_Fragment;
import com.vellanex.learnkannada.fragment.HalfCircleOuter_Fragment;
import com.vellanex.learnkannada.fragment.How_touse_fragment;
import com.vellanex.learnkannada.fragment.Module_zigzagFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** Tablets: the same screens in their tablet layouts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xlarge-land")
public class ModuleMapTabletTest {

	/**
	 * Walks the whole path: welcome, module map, the first module's chapters, then one chapter's
	 * task tiles.
	 */
	@Test
	public void welcomeThenMapThenChaptersThenTasks() throws Exception {
		Activity welcome = AppRunner.toWelcome();
		AppRunner.shot(welcome, "map-tablet-1-welcome");
		welcome.findViewById(R.id.next_imageView).performClick();
		// peekNextStartedActivity reads the queued intent without removing it from the queue; the
		// intent is matched by its action string rather than by a component.
		Intent next = shadowOf(welcome).peekNextStartedActivity();
		assertEquals("com.vellanex.learnkannada.Module_Zigzag_Activity", next.getAction());
		Activity map = AppRunner.next(welcome);
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof Module_zigzagFragment);
		assertEquals(Arrays.asList("VisualDictionary", "Alphabets", "Numbers"),
				texts((ViewGroup) map.findViewById(R.id.module_zigzag)));
		assertEquals("Hi Guest", text(map, R.id.user_text));
		AppRunner.shot(map, "map-tablet-2-map");

		// Tile 0 is the first of the three modules listed above, VisualDictionary.
		moduleTile(map, 0).performClick();
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof HalfCircleOuter_Fragment);
		List<String> chapters = texts((ViewGroup) map.findViewById(R.id.milestone_outergrid));
		assertEquals(13, chapters.size());
		AppRunner.shot(map, "map-tablet-3-chapters");

		// The chapter tiles use their index as view id, so id 2 is the third chapter, whose header
		// reads Groceries.
		map.findViewById(R.id.milestone_outergrid).findViewById(2).performClick();
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof HalfCircleInner_Fragment);
		assertEquals("Groceries", text(map, R.id.app_header));
		assertEquals(Arrays.asList("Video", "Quiz", "FlashCard"),
				texts((ViewGroup) map.findViewById(R.id.submilestone_outergrid)));
		AppRunner.shot(map, "map-tablet-4-tasks");
	}

	/** A tablet of 9 inches or more gets the larger chapter tiles (outer_grid_inflate_smalltab). */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
	public void largeTabletShowsTheChaptersInItsOwnTiles() throws Exception {
		// The method's own qualifiers replace the class ones, giving a 1280x800 dp extra-large
		// landscape screen.
		Activity map = ModuleMapTest.openMap();
		// Checked before any tap, so a screen size below 9 inches fails here rather than at the
		// chapter count.
		assertTrue(((App) map.getApplication()).getScreenInches() >= 9);
		moduleTile(map, 0).performClick();
		AppRunner.pump(300);
		assertEquals(13, texts((ViewGroup) map.findViewById(R.id.milestone_outergrid)).size());
		AppRunner.shot(map, "map-tablet10-chapters");
	}

	/**
	 * Opens the side menu from the header, picks How to use, flips one page and returns home.
	 */
	@Test
	public void sideMenuAndHowToUse() throws Exception {
		Activity map = ModuleMapTest.openMap();
		map.findViewById(R.id.setting).performClick();
		// Checked straight after the click, before any pump, so the menu opens at once.
		assertFalse(Global.slide_me.isClosed());
		AppRunner.pump(100);
		AppRunner.shot(map, "map-tablet-5-side-menu");
		map.findViewById(R.id.howtousesetting).performClick();
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof How_touse_fragment);
		// Choosing a menu row also closes the menu.
		assertTrue(Global.slide_me.isClosed());
		View page = fragment(map).getView();
		// A swipe across the page moves the flipper from child 0 to child 1.
		ModuleMapTest.swipe(page, 600, 100);
		assertEquals(1, ((ViewFlipper) page.findViewById(R.id.view_flipper)).getDisplayedChild());
		AppRunner.pump(500);
		AppRunner.shot(map, "map-tablet-6-howtouse");
		// The header's home button brings back the module map fragment.
		map.findViewById(R.id.home).performClick();
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof Module_zigzagFragment);
	}
}
