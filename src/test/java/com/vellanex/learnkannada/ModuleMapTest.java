/*
 * Drives the phone build under Robolectric through the welcome page, the module map, its chapter
 * and task pickers, the side menu and the how-to-use pager. Each step clicks a view, lets
 * AppRunner pump some milliseconds when the result is delayed, then checks shared preferences, the
 * fragment in the content container or the intent that was started. AppRunner launches the app and
 * moves to the next started activity, while Global holds the side menu and search drawers that
 * several tests check. The helpers read views by id or by walking view trees, fake a swipe with
 * two touch events, and answer the guest sign-in dialog.
 */
package com.vellanex.learnkannada;

import static com.vellanex.learnkannada.AppRunner.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;
import com.vellanex.learnkannada.activity.Welcome_Activity;
import com.vellanex.learnkannada.fragment.HalfCircleInner_Fragment;
import com.vellanex.learnkannada.fragment.HalfCircleOuter_Fragment;
import com.vellanex.learnkannada.fragment.How_touse_fragment;
import com.vellanex.learnkannada.fragment.Module_zigzagFragment;
import com.vellanex.learnkannada.market.MasterInAppClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Phones: the welcome page, the module map with its side menu, the chapter and task pickers, and how to use. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModuleMapTest {

	@Test
	public void welcomeDontShowAgainThenNextOpensMapAndNextLaunchGoesStraightThere() throws Exception {
		// toWelcome yields the welcome activity, whose WebView must have loaded the first welcome
		// message asset.
		Activity welcome = AppRunner.toWelcome();
		assertEquals("file:///android_asset/welcome00message_1.html",
				shadowOf((WebView) welcome.findViewById(R.id.webview)).getLastLoadedUrl());
		// Ticking the box writes DontShowAgainHTU at once, before Next is tapped; the later launch
		// in this test reads it to skip the welcome page.
		welcome.findViewById(R.id.dontshowagain).performClick();
		assertTrue(prefs().getBoolean("DontShowAgainHTU", false));
		AppRunner.shot(welcome, "map-phone-1-welcome-checked");

		// Next finishes the welcome activity, and with nobody signed in it stores guest mode and
		// the user key guest before the map opens.
		welcome.findViewById(R.id.next_imageView).performClick();
		assertTrue(welcome.isFinishing());
		Activity map = AppRunner.next(welcome);
		assertTrue(map instanceof Module_Zigzag_Activity);
		assertTrue(prefs().getBoolean("isGuestlogin", false));
		assertEquals("guest", prefs().getString("user_key", ""));
		AppRunner.shot(map, "map-phone-2-map");

		// A fresh launch needs three seconds of pumping before the splash moves on; with the flag
		// set it lands on the map, not on the welcome page.
		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		assertTrue(AppRunner.next(splash) instanceof Module_Zigzag_Activity);
	}

	@Test
	public void mapShowsTheModulesAndTheVisualDictionaryLeadsToChaptersThenTasks() throws Exception {
		Activity map = openMap();
		assertTrue(fragment(map) instanceof Module_zigzagFragment);
		// The zigzag holds one child per module plus the trophy, and texts walks it in layout
		// order, so the module labels come out in map order.
		ViewGroup zig = (ViewGroup) map.findViewById(R.id.module_zigzag);
		assertEquals(4, zig.getChildCount()); // three modules and the trophy
		assertEquals(Arrays.asList("VisualDictionary", "Alphabets", "Numbers"), texts(zig));
		assertEquals("Hi Guest", text(map, R.id.user_text));
		// A new guest has no done tasks, so the overall progress reads 0%.
		assertEquals("0%", text(map, R.id.txvSeekBarValue));

		// Tile 0 is the visual dictionary, which swaps the chapter picker into the content
		// container once the fragment transaction runs.
		moduleTile(map, 0).performClick();
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof HalfCircleOuter_Fragment);
		assertEquals("Visual Dictionary", text(map, R.id.app_header));
		List<String> chapters = texts((ViewGroup) map.findViewById(R.id.milestone_outergrid));
		assertEquals(13, chapters.size()); // twelve chapters and the badge
		assertEquals("Fruits and Nuts", chapters.get(0));
		assertEquals("Badge", chapters.get(12));
		AppRunner.shot(map, "map-phone-3-chapters");

		// Chapter tiles carry their index as their view id, so id 1 is the second chapter and its
		// name becomes the header.
		map.findViewById(R.id.milestone_outergrid).findViewById(1).performClick();
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof HalfCircleInner_Fragment);
		assertEquals("Vegetables", text(map, R.id.app_header));
		// The dictionary's chapters offer Video, Quiz and FlashCard, unlike the alphabets and
		// numbers in the next test.
		assertEquals(Arrays.asList("Video", "Quiz", "FlashCard"),
				texts((ViewGroup) map.findViewById(R.id.submilestone_outergrid)));
		AppRunner.shot(map, "map-phone-4-tasks");

		// Home on the task picker goes back to the chapters of the visual dictionary build.
		map.findViewById(R.id.home).performClick();
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof HalfCircleOuter_Fragment);
	}

	@Test
	public void alphabetsAndNumbersGoStraightToVideoWritingFlashCard() throws Exception {
		String[] headers = {"Alphabet", "Numbers"};
		// Modules 1 and 2 each get a fresh map from openMap, so navigation in one round does not
		// carry into the next; headers is indexed by module - 1, giving Alphabet and then Numbers.
		for (int module = 1; module <= 2; module++) {
			Activity map = openMap();
			moduleTile(map, module).performClick();
			AppRunner.pump(300);
			// These modules skip the chapter picker and land directly on the task picker.
			assertTrue(fragment(map) instanceof HalfCircleInner_Fragment);
			assertEquals(headers[module - 1], text(map, R.id.app_header));
			assertEquals(Arrays.asList("Video", "Writing", "FlashCard"),
					texts((ViewGroup) map.findViewById(R.id.submilestone_outergrid)));
			AppRunner.shot(map, "map-phone-5-tasks-" + headers[module - 1]);
		}
	}

	@Test
	public void sideMenuOpensAndClosesFromItsButton() throws Exception {
		Activity map = openMap();
		// The same settings button both opens and closes the shared side menu.
		assertTrue(Global.slide_me.isClosed());
		map.findViewById(R.id.setting).performClick();
		assertFalse(Global.slide_me.isClosed());
		assertTrue(map.findViewById(R.id.howtousesetting).isShown());
		assertTrue(map.findViewById(R.id.signout).isShown());
		// Pumped only before the screenshot, so the opened menu is drawn.
		AppRunner.pump(100);
		AppRunner.shot(map, "map-phone-6-side-menu");
		map.findViewById(R.id.setting).performClick();
		assertTrue(Global.slide_me.isClosed());
	}

	@Test
	public void howToUsePagesForwardAndBackAndCloses() throws Exception {
		Activity map = openMap();
		map.findViewById(R.id.setting).performClick();
		// Choosing how to use from the menu also closes the menu.
		map.findViewById(R.id.howtousesetting).performClick();
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof How_touse_fragment);
		assertTrue(Global.slide_me.isClosed());
		assertEquals("How to Use", text(map, R.id.app_header));
		View page = fragment(map).getView();
		ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.view_flipper);
		AppRunner.shot(map, "map-phone-7-howtouse-1");

		// A drag from x 250 to x 50 is a leftward swipe that advances the flipper, and the reverse
		// drag goes back; with two pages the flipper stops at child 1 and at child 0.
		swipe(page, 250, 50); // forward
		assertEquals(1, flipper.getDisplayedChild());
		AppRunner.pump(500);
		AppRunner.shot(map, "map-phone-8-howtouse-2");
		swipe(page, 250, 50); // past the last page: stays
		assertEquals(1, flipper.getDisplayedChild());
		swipe(page, 50, 250); // back
		assertEquals(0, flipper.getDisplayedChild());
		// The dot for the shown page switches to the point_enable drawable: the left dot on page
		// one and the centre dot on page two.
		assertEquals(R.drawable.point_enable, dot(page, R.id.leftPointImage));
		swipe(page, 50, 250); // before the first page: stays
		assertEquals(0, flipper.getDisplayedChild());
		swipe(page, 250, 50); // forward again: the second dot
		assertEquals(R.drawable.point_enable, dot(page, R.id.centerPointImage));

		// Next on the last page starts the map activity as a new intent that Robolectric only
		// records, so the test stays on this map, and Home returns it to the zigzag fragment.
		page.findViewById(R.id.next_imageView).performClick();
		Intent started = shadowOf(map).getNextStartedActivity();
		assertEquals(Module_Zigzag_Activity.class.getName(), started.getComponent().getClassName());
		map.findViewById(R.id.home).performClick();
		AppRunner.pump(300);
		assertTrue(fragment(map) instanceof Module_zigzagFragment);
	}

	/** A guest opens the pickers, but Video, Quiz and search ask to sign in; Sign In leaves guest mode for the login screen. */
	@Test
	public void guestIsAskedToSignInForVideoQuizAndSearch() throws Exception {
		Activity map = openMap();
		// A guest sees Sign In where a member sees Sign Out, and the reset and user settings
		// entries are disabled.
		assertEquals("Sign In", text(map, R.id.sign_out));
		assertFalse(map.findViewById(R.id.resetLayout).isEnabled());
		assertFalse(map.findViewById(R.id.usersetting).isEnabled());

		// Search asks a guest to sign in, and Cancel leaves the search drawer closed.
		map.findViewById(R.id.globalsearch_button).performClick();
		assertSignInPrompt(map, false);
		assertTrue(Global.globalSearch.isClosed());

		moduleTile(map, 0).performClick();
		AppRunner.pump(300);
		map.findViewById(R.id.milestone_outergrid).findViewById(0).performClick();
		AppRunner.pump(300);
		ViewGroup tasks = (ViewGroup) map.findViewById(R.id.submilestone_outergrid);
		tasks.findViewById(0).performClick(); // Video
		// Fetched before the helper resets the dialog shadow, so the screenshot can still be taken
		// of this prompt.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		AppRunner.pump(100);
		AppRunner.shot(prompt, "map-phone-9-guest-prompt");
		assertSignInPrompt(map, false);
		// Quiz raises the same prompt; Sign In clears guest mode and starts the login screen by
		// intent action rather than by class.
		tasks.findViewById(1).performClick(); // Quiz
		assertSignInPrompt(map, true);
		assertFalse(prefs().getBoolean("isGuestlogin", true));
		assertEquals("com.vellanex.learnkannada.Login_Activity_slab",
				shadowOf(map).getNextStartedActivity().getAction());
	}

	/** A returning signed-in user: own name in the header, Sign Out, the search drawer opens, and unpaid Video opens the store. */
	@Test
	public void signedInUserGetsNameSearchDrawerAndUnpaidVideoGoesToTheStore() throws Exception {
		// Per-user preferences are keyed by the user key, so the login flag and name keys append
		// the stored address; DontShowAgainHTU skips the welcome page.
		prefs().edit().putBoolean("DontShowAgainHTU", true).putString("user_key", "asha@example.com")
				.putBoolean("is_user_login" + "asha@example.com", true)
				.putString("user_name_" + "asha@example.com", "anantharamaiah").commit();
		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		Activity map = AppRunner.next(splash);
		AppRunner.pump(300);
		assertTrue(map instanceof Module_Zigzag_Activity);
		assertFalse(prefs().getBoolean("isGuestlogin", true));
		// The stored lower-case name is shown capitalised and cut to its first ten letters,
		// followed by two dots.
		assertEquals("Hi Anantharam..", text(map, R.id.user_text));
		assertEquals("Sign Out", text(map, R.id.sign_out));

		map.findViewById(R.id.globalsearch_button).performClick();
		// A signed-in user gets no dialog from search; the drawer with its text field opens
		// instead.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(Global.globalSearch.isClosed());
		assertTrue(map.findViewById(R.id.editTextLB).isShown());
		AppRunner.pump(100);
		AppRunner.shot(map, "map-phone-10-search-drawer");
		map.findViewById(R.id.globalsearch_button).performClick();
		assertTrue(Global.globalSearch.isClosed());

		moduleTile(map, 0).performClick(); // asks the web service whether the dictionary is paid; no answer leaves it unpaid
		AppRunner.pump(1000);
		// The paid flag's key is the in-app prefix plus the dictionary's subject key, and here it
		// stays false.
		assertFalse(prefs().getBoolean(Global.inappkey + Global.subject_key_dictionary, false));
		map.findViewById(R.id.milestone_outergrid).findViewById(0).performClick();
		AppRunner.pump(300);
		// Video on an unpaid module starts the in-app purchase activity.
		map.findViewById(R.id.submilestone_outergrid).findViewById(0).performClick(); // Video, not bought
		assertEquals(MasterInAppClass.class.getName(),
				shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dontShowAgainTappedTwiceIsOffAndTheWelcomeComesBack() throws Exception {
		Activity welcome = AppRunner.toWelcome();
		// The box toggles, so a second tap turns the flag back off.
		welcome.findViewById(R.id.dontshowagain).performClick();
		welcome.findViewById(R.id.dontshowagain).performClick();
		assertFalse(prefs().getBoolean("DontShowAgainHTU", true));
		welcome.findViewById(R.id.next_imageView).performClick();
		// The welcome's Next is carried through to the map before the relaunch.
		AppRunner.next(welcome);

		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		// With the flag off, the relaunched splash leads to the welcome page again.
		assertTrue(AppRunner.next(splash) instanceof Welcome_Activity);
	}

	// --- helpers ---

	static Activity openMap() {
		// The pump lets the map's first fragment be added before callers read the content
		// container.
		Activity map = AppRunner.toMap();
		AppRunner.pump(300);
		return map;
	}

	static android.app.Fragment fragment(Activity map) {
		// Returns whatever fragment sits in the content container, or null if there is none.
		return map.getFragmentManager().findFragmentById(R.id.content);
	}

	/** The picture of module i on the map: the tile code gives it the id i. */
	static View moduleTile(Activity map, int i) {
		return ((ViewGroup) map.findViewById(R.id.module_zigzag)).getChildAt(i).findViewById(i);
	}

	static String text(Activity a, int id) {
		// Throws ClassCastException if the view with that id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The non-empty texts of the TextViews under g, in layout order. */
	static List<String> texts(ViewGroup g) {
		List<String> out = new ArrayList<>();
		// Walks depth first, so a nested group's texts come before its later siblings; empty
		// TextViews are skipped, so a tile holding one empty and one filled TextView adds a single
		// string.
		for (int i = 0; i < g.getChildCount(); i++) {
			View c = g.getChildAt(i);
			if (c instanceof ViewGroup) out.addAll(texts((ViewGroup) c));
			else if (c instanceof TextView && ((TextView) c).getText().length() > 0) out.add(((TextView) c).getText().toString());
		}
		return out;
	}

	/** The drawable resource that a page indicator dot shows. */
	static int dot(View page, int id) {
		// Uses the shadow's record of the resource that created the drawable, because a drawable
		// object cannot be compared directly with a resource id.
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void swipe(View v, float fromX, float toX) {
		// DOWN and UP share the same down time, and UP comes 100 ms later at the end x; y stays at
		// 100 and meta state at 0, so between calls only the x values differ.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** Checks the guest prompt is showing, then taps Sign In or Cancel. */
	static void assertSignInPrompt(Activity a, boolean signIn) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		assertTrue(d.isShowing());
		assertEquals("Please login and purchase for further access!", shadowOf(d).getMessage().toString());
		// The positive button is Sign In and the negative button is Cancel.
		d.getButton(signIn ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		AppRunner.pump(100);
		assertFalse(d.isShowing());
		// Resetting clears the latest dialog, so the next call sees only a newly shown prompt.
		ShadowAlertDialog.reset();
	}
}
