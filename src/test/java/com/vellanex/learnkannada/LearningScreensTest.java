/*
 * Drives the learning screens end to end through AppRunner, from the launcher to the module map
 * and into a chosen module, chapter and task tile, under the default phone configuration or the
 * tablet qualifier. Each job test then checks which fragment fills the content frame, the card's
 * text, which asset sound the shared player started, and the preference flags that opening a task
 * sets. The @Before step must run first, because it fixes how sound data sources are named and
 * clears the static letter and number lists. Shared helpers do the navigation (open, tap, find,
 * tapTask) and read views, dialogs, the player and preferences for the assertions.
 */
package com.vellanex.learnkannada;

import static com.vellanex.learnkannada.AppRunner.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.vellanex.learnkannada.fragment.AlphabetDescrip_FragmentSlab;
import com.vellanex.learnkannada.fragment.AlphabetFragment;
import com.vellanex.learnkannada.fragment.AlphabetFragmentSlab;
import com.vellanex.learnkannada.fragment.Flash_DictionaryFragment;
import com.vellanex.learnkannada.fragment.Flash_DictionaryFragmentSlab;
import com.vellanex.learnkannada.fragment.Writing_FlashCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The learning screens, run from the start as a new user (a guest) would: the visual-dictionary flash cards,
 * the alphabet and number writing screens and their flash cards, on a phone and on a tablet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearningScreensTest {

	/**
	 * Resource qualifier for the tablet layouts; tests without it run on the default phone
	 * configuration, which is why the same open(1, 0, "Writing") yields AlphabetFragment on a
	 * tablet and AlphabetFragmentSlab on a phone.
	 */
	private static final String TABLET = "xlarge-land";
	/**
	 * The exact prompt text; assertSignInAsked compares the whole dialog message with it, not a
	 * part of it.
	 */
	private static final String SIGN_IN = "Please login and purchase for further access!";

	/**
	 * Runs before each test, so both settings are in place before any activity is built or any
	 * player is given a sound.
	 */
	@Before
	public void playableSounds() {
		// The sounds are asset slices of the package: name them by their offset, and let every one play.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		// Gives every data source a 60,000 ms duration and a zero delay, so any sound the app
		// picks can be prepared and started and then reports STARTED.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		// A new process has parsed no letters or numbers yet (the lists are static and outlive a test).
		Global.xmlalphabetArray.clear();
		Global.xmlNumberArray.clear();
	}

	// ---------------------------------------------------------------- jobs

	@Test
	@Config(qualifiers = TABLET)
	public void tabletDictionaryCardsShowTheChapterPlayItAndSwitchChapterByTheDropDown() throws Exception {
		// Module 0 is the dictionary, chapter index 0 and the task tile titled FlashCard; on a
		// tablet this lands straight on the card, while on a phone the same call stops at the
		// grid.
		Activity a = open(0, 0, "FlashCard");
		assertTrue(shown(a) instanceof Flash_DictionaryFragment);
		assertCard(a, "Apple", "ಸೇಬು", "seebu");
		// Card 1 of 2, which agrees with the two entries that list2 holds below.
		assertText(a, R.id.totalcountinfo, "1/2");
		assertText(a, R.id.drop_downtext, "Fruits and Nuts");
		assertPlaying("vd_01_apple.wav");
		assertEquals(2, list(a, R.id.list2).getCount());
		AppRunner.shot(a, "learn-vd-tablet-1-card");

		a.findViewById(R.id.drop_downImage).performClick();
		AppRunner.pump(300);
		// The drop-down opens a plain dialog whose list has one row per dictionary chapter;
		// choosing row 1 loads the second chapter, whose first card is Corn.
		Dialog d = ShadowDialog.getLatestDialog();
		AdapterView<?> chapters = (AdapterView<?>) d.findViewById(R.id.listsubcategory);
		assertEquals(12, chapters.getCount());
		itemClick(chapters, 1);
		assertCard(a, "Corn", "ಮೆಕ್ಕೆಜೋಳ", "mekkejoola");
		assertText(a, R.id.drop_downtext, "Vegetables");
		assertPlaying("vd_02_corn.wav");
		AppRunner.shot(a, "learn-vd-tablet-2-vegetables");

		// Opening the task marked chapter 1's card task done, and choosing chapter 2 marked that one too.
		assertTrue(done("halfinnerdone" + Global.Appid + 0 + 0 + 2));
		assertTrue(done("halfinnerdone" + Global.Appid + 0 + 1 + 2));
	}

	@Test
	public void phoneDictionaryGridOpensTheTappedCard() throws Exception {
		// Chapter index 2 is the Groceries chapter; on a phone the task opens the grid first.
		Activity a = open(0, 2, "FlashCard");
		assertTrue(shown(a) instanceof Flash_DictionaryFragmentSlab);
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.list2);
		assertEquals(2, grid.getCount());
		assertEquals("Milk", cellText(grid, 0));
		assertEquals("Oil", cellText(grid, 1));
		AppRunner.shot(a, "learn-vd-phone-1-grid");

		// The cell is built by the adapter, so the click reaches the app only through a listener
		// that the adapter set on the view; position 0 is the item a guest may open.
		cell(grid, 0).performClick();
		AppRunner.pump(500);
		assertTrue(shown(a) instanceof Flash_DictionaryFragment);
		assertCard(a, "Milk", "ಹಾಲು", "haalu");
		assertText(a, R.id.drop_downtext, "Groceries");
		assertPlaying("vd_03_milk.wav");
		AppRunner.shot(a, "learn-vd-phone-2-card");
	}

	@Test
	@Config(qualifiers = TABLET)
	public void tabletAlphabetWritingTracesInTheChosenColourOverTheLetterAndClears() throws Exception {
		Activity a = open(1, 0, "Writing");
		assertTrue(shown(a) instanceof AlphabetFragment);
		assertText(a, R.id.totalcountinfo, "1/2");
		assertText(a, R.id.title, "Alphabets");
		assertEquals(2, list(a, R.id.list2).getCount());
		// No chapter digit here, because open taps a chapter only for module 0; the trailing digit
		// is 1 for Writing, while the FlashCard keys end in 2.
		assertTrue(done("halfinnerdone" + Global.Appid + 1 + 1));

		a.findViewById(R.id.color).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.colortray).getVisibility());
		// Picking a colour also closes the tray, as the INVISIBLE check shows.
		a.findViewById(R.id.red).performClick();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.colortray).getVisibility());
		// The drawing surface is the first child of canvasview; the stroke runs along y = 60 from
		// x = 40 to 300, so the sample at x = 170, the midpoint, lies on the line.
		View canvas = ((ViewGroup) a.findViewById(R.id.canvasview)).getChildAt(0);
		stroke(canvas, 40, 60, 300, 60);
		assertEquals(Color.RED, pixel(canvas, 170, 60));
		AppRunner.shot(a, "learn-alpha-tablet-writing-1-traced");

		a.findViewById(R.id.delete).performClick();
		AppRunner.pump(100);
		// The surface is looked up again, so the check holds whether delete clears the old view or
		// puts a new one in its place.
		canvas = ((ViewGroup) a.findViewById(R.id.canvasview)).getChildAt(0);
		assertTrue(pixel(canvas, 170, 60) != Color.RED);

		a.findViewById(R.id.sound).performClick();
		// The sound button plays the example sound; the view button below shows the letter's texts
		// and plays the letter's own sound.
		assertPlaying("kn_char_1_example.wav");

		a.findViewById(R.id.view).performClick();
		AppRunner.pump(100);
		assertEquals("a as in 'amma' (mother)", ((TextView) a.findViewById(R.id.textview1)).getText().toString());
		assertEquals("ಅ - ಅಮ್ಮ", ((TextView) a.findViewById(R.id.textview2)).getText().toString());
		assertPlaying("kn_char_1.wav");
		AppRunner.shot(a, "learn-alpha-tablet-writing-2-example");
	}

	@Test
	@Config(qualifiers = TABLET)
	public void tabletAlphabetFlashCardsShowTheLetterAndFlip() throws Exception {
		Activity a = open(1, 0, "FlashCard");
		assertTrue(shown(a) instanceof Writing_FlashCard);
		assertCard(a, "a as in 'amma' (mother)", "ಅ - ಅಮ್ಮ", "a - amma");
		assertText(a, R.id.totalcountinfo, "1/2");
		assertTrue(done("halfinnerdone" + Global.Appid + 1 + 2));
		AppRunner.shot(a, "learn-alpha-tablet-flash-1-card");

		// The flash-card side: the front shows the picture and the word, a touch turns it to the Kannada side.
		a.findViewById(R.id.flashcard_checkbox).performClick();
		View front = a.findViewById(R.id.flash_layout1);
		View back = a.findViewById(R.id.flash_layout2);
		TextView line1 = (TextView) a.findViewById(R.id.text1);
		TextView line2 = (TextView) a.findViewById(R.id.text2);
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals(View.INVISIBLE, back.getVisibility());
		assertEquals(View.INVISIBLE, line1.getVisibility());
		assertEquals("a as in 'amma' (mother)", line2.getText().toString());
		assertPlaying("kn_char_1.wav");
		// Only a finger-down at (10, 10) is sent; the 1000 ms pump lets the timed flip finish
		// before the sides are checked.
		touch(a.findViewById(R.id.flashImage1));
		AppRunner.pump(1000);
		assertEquals(View.GONE, front.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals(View.VISIBLE, line1.getVisibility());
		assertEquals("ಅ - ಅಮ್ಮ", line1.getText().toString());
		assertEquals("a - amma", line2.getText().toString());
		AppRunner.shot(a, "learn-alpha-tablet-flash-2-flipped");
	}

	@Test
	public void phoneAlphabetWritingGridOpensTheLetterToTrace() throws Exception {
		// The same arguments as the tablet writing test, but the phone layout shows the letter
		// grid first and the tracing screen only after a tap.
		Activity a = open(1, 0, "Writing");
		assertTrue(shown(a) instanceof AlphabetFragmentSlab);
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.list2);
		assertEquals(2, grid.getCount());
		assertText(a, R.id.totalcountinfo, "1/2");
		AppRunner.shot(a, "learn-alpha-phone-1-grid");

		cell(grid, 0).performClick();
		AppRunner.pump(500);
		assertTrue(shown(a) instanceof AlphabetDescrip_FragmentSlab);
		assertText(a, R.id.totalcountinfo, "1/2");
		View canvas = ((ViewGroup) a.findViewById(R.id.canvasview)).getChildAt(0);
		assertNotNull(canvas);
		stroke(canvas, 20, 40, 200, 40);
		// No colour was chosen on this screen, so the stroke is drawn in black; the sample at x =
		// 110 is the midpoint of 20 and 200.
		assertEquals(Color.BLACK, pixel(canvas, 110, 40));
		AppRunner.shot(a, "learn-alpha-phone-2-writing");
	}

	@Test
	public void phoneNumberFlashCardsOpenFromTheNumberGrid() throws Exception {
		Activity a = open(2, 0, "FlashCard");
		// On a phone the number FlashCard task also opens the shared grid fragment, and its done
		// key ends in 2, like the other FlashCard keys.
		assertTrue(shown(a) instanceof AlphabetFragmentSlab);
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.list2);
		assertEquals(2, grid.getCount());
		assertTrue(done("halfinnerdone" + Global.Appid + 2 + 2));
		AppRunner.shot(a, "learn-num-phone-1-grid");

		cell(grid, 0).performClick();
		AppRunner.pump(500);
		assertTrue(shown(a) instanceof Writing_FlashCard);
		assertCard(a, "One", "೧ - ಒಂದು", "ondu");
		assertPlaying("kn_num_1_example.wav");
		AppRunner.shot(a, "learn-num-phone-2-card");
	}

	@Test
	@Config(qualifiers = TABLET)
	public void tabletNumberWritingShowsTheNumberAndItsSound() throws Exception {
		Activity a = open(2, 0, "Writing");
		assertTrue(shown(a) instanceof AlphabetFragment);
		assertText(a, R.id.totalcountinfo, "1/2");
		assertText(a, R.id.title, "Numbers");
		a.findViewById(R.id.sound).performClick();
		assertPlaying("kn_num_1_example.wav");
		AppRunner.shot(a, "learn-num-tablet-writing");
	}

	// ---------------------------------------------------------------- rules and error paths

	/** The loaders open the asset named after the module title, and topic i of the dictionary is chapter i. */
	@Test
	public void loadersReadTheFileNamedByTheTitleAndTopicsFollowTheChapters() throws Exception {
		Activity a = AppRunner.toMap();
		// A second pump after toMap gives the loaders time to fill Global.vdsubclasslist and
		// Global.xmlArray before they are read.
		AppRunner.pump(1000);
		{
			// Twelve topics, and topic i carries the subtask title of chapter i of the first
			// parsed module, checked pairwise for i = 0 to 11.
			assertEquals(12, Global.vdsubclasslist.size());
			for (int i = 0; i < 12; i++)
				assertEquals(Global.xmlArray.get(0).getChepterlist().get(i).getSubtaskTitle(),
						Global.vdsubclasslist.get(i).gettitle());
		}
		tap(a, 1);
		tapTask(a, "Writing");
		assertEquals(2, Global.xmlalphabetArray.size());
		assertEquals("kn_char_2_var_1", Global.xmlalphabetArray.get(1).getmainimage());
		// The parsed letters are also cached in preferences under "MyObject" + Appid + "alphabet";
		// the cached text must name the second letter's main image.
		String cached = prefs().getString("MyObject" + Global.Appid + "alphabet", "");
		assertTrue(cached.contains("kn_char_2_var_1"));

		// Home returns to the map, so tap(a, 2) then finds the number module's tile.
		a.findViewById(R.id.home).performClick();
		AppRunner.pump(500);
		tap(a, 2);
		tapTask(a, "Writing");
		assertEquals(2, Global.xmlNumberArray.size());
		assertEquals("Two", Global.xmlNumberArray.get(1).gettext1());
		assertEquals(2, ((AdapterView<?>) a.findViewById(R.id.list2)).getCount());
	}

	/**
	 * A guest gets the first item only: the second grid item and the next card ask to sign in and leave the
	 * first card shown; on the first card previous is hidden and stays there.
	 */
	@Test
	public void guestIsAskedToSignInPastTheFirstItemAndTheFirstCardHasNoPrevious() throws Exception {
		Activity a = open(0, 0, "FlashCard");
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.list2);
		// Position 1 is the second grid item, the first one that is closed to a guest; the grid
		// fragment stays in place behind the prompt.
		cell(grid, 1).performClick();
		assertSignInAsked();
		assertTrue(shown(a) instanceof Flash_DictionaryFragmentSlab);
		// The negative button dismisses the prompt, so the next cell click reaches the grid's
		// listener.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		cell(grid, 0).performClick();
		AppRunner.pump(500);
		View previous = a.findViewById(R.id.previous);
		assertEquals(View.INVISIBLE, previous.getVisibility());
		// performClick still runs the listener of an invisible view, so this checks that previous
		// on card 1 leaves the count and the card unchanged.
		previous.performClick();
		assertText(a, R.id.totalcountinfo, "1/2");
		assertCard(a, "Apple", "ಸೇಬು", "seebu");

		// The next card is closed to a guest: the prompt appears and the first card stays shown.
		a.findViewById(R.id.next).performClick();
		assertSignInAsked();
		assertCard(a, "Apple", "ಸೇಬು", "seebu");
		AppRunner.pump(100);
		AppRunner.shot(a, "learn-vd-phone-3-guest-next");
	}

	// ---------------------------------------------------------------- helpers

	/** Map tile {@code module}, then chapter {@code chapter} (dictionary only), then the task tile titled {@code task}. */
	private static Activity open(int module, int chapter, String task) {
		Activity a = AppRunner.toMap();
		// Gives the map's loaders time to finish before the first tile is looked up.
		AppRunner.pump(1000);
		tap(a, module);
		// Tiles are found by id, which equals their index; only the dictionary has a chapter level
		// between the module and the task.
		if (module == 0) tap(a, chapter);
		tapTask(a, task);
		return a;
	}

	/** The fragment shown in the module screen's content frame. */
	private static Fragment shown(Activity a) {
		return a.getFragmentManager().findFragmentById(R.id.content);
	}

	/** Clicks the tile with that id (its index) in the fragment shown. */
	private static void tap(Activity a, int id) {
		// The assertion message names the fragment, so a missing tile shows which screen was
		// current at the time.
		View v = find(shown(a).getView(), id);
		assertNotNull("no tile " + id + " in " + shown(a), v);
		v.performClick();
		AppRunner.pump(1000);
	}

	private static View find(View v, int id) {
		// Depth-first search in child order; a match also needs a click listener, so a plain view
		// that happens to carry the same small id is passed over.
		if (v.getId() == id && v.hasOnClickListeners()) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = find(g.getChildAt(i), id);
				if (r != null) return r;
			}
		}
		return null;
	}

	/** Clicks the task tile with that title in the task picker. */
	private static void tapTask(Activity a, String title) {
		// Only ids 0 to 2 are tried, so a task tile is found only if it is one of the first three;
		// the method throws when no title matches.
		for (int i = 0; i < 3; i++) {
			View v = find(shown(a).getView(), i);
			if (v != null && ((TextView) v.findViewById(R.id.grid_textId)).getText().toString().equals(title)) {
				v.performClick();
				AppRunner.pump(1000);
				return;
			}
		}
		throw new AssertionError("no task " + title);
	}

	private static ListAdapter list(Activity a, int id) {
		return ((AdapterView<ListAdapter>) a.findViewById(id)).getAdapter();
	}

	/** The grid's cell at {@code pos}, built by its adapter as the grid builds it. */
	private static View cell(AdapterView<?> grid, int pos) {
		// A null convertView makes the adapter build a new view on every call, so two calls for
		// the same position return two separate views.
		return ((ListAdapter) grid.getAdapter()).getView(pos, null, (ViewGroup) grid);
	}

	private static String cellText(AdapterView<?> grid, int pos) {
		return ((TextView) cell(grid, pos).findViewById(R.id.grid_textId)).getText().toString();
	}

	private static void itemClick(AdapterView<?> list, int pos) {
		// performItemClick runs the list's OnItemClickListener with pos as both position and id;
		// the pump lets the dialog close and the new chapter load.
		list.performItemClick(((ListAdapter) list.getAdapter()).getView(pos, null, (ViewGroup) list), pos, pos);
		AppRunner.pump(300);
	}

	private static void assertText(Activity a, int id, String text) {
		assertEquals(text, ((TextView) a.findViewById(id)).getText().toString());
	}

	/** The card's three lines: word, Kannada text, pronunciation. */
	private static void assertCard(Activity a, String word, String kannada, String pron) {
		// The lookups run inside the card container, so text views with the same ids elsewhere on
		// screen are not matched.
		View card = a.findViewById(R.id.inflate_layout);
		assertEquals(word, ((TextView) card.findViewById(R.id.text1)).getText().toString());
		assertEquals(kannada, ((TextView) card.findViewById(R.id.text2)).getText().toString());
		assertEquals(pron, ((TextView) card.findViewById(R.id.text3)).getText().toString());
	}

	/** The shared player was started on {@code sound/<name>} from the assets. */
	private static void assertPlaying(String name) throws Exception {
		// The player is one shared static object; it is null until some screen has played a sound.
		assertNotNull(Global.player);
		ShadowMediaPlayer p = shadowOf(Global.player);
		assertEquals(ShadowMediaPlayer.State.STARTED, p.getState());
		AssetFileDescriptor f = RuntimeEnvironment.getApplication().getAssets().openFd("sound/" + name);
		// toDataSource applies the transform set in @Before to the asset's own descriptor and
		// offset, so the keys match only if the player was given that same asset slice.
		assertEquals(DataSource.toDataSource(f.getFileDescriptor(), f.getStartOffset(), f.getLength()), p.getDataSource());
	}

	private static void assertSignInAsked() {
		// The latest alert dialog may be an earlier one, so isShowing is checked to make sure a
		// dismissed prompt does not pass.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", d);
		assertTrue(d.isShowing());
		assertEquals(SIGN_IN, shadowOf(d).getMessage().toString());
	}

	private static boolean done(String key) {
		// Absent keys read as false, so a task that was never opened counts as not done.
		return prefs().getBoolean(key, false);
	}

	/** A finger stroke across the view. */
	private static void stroke(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		// The stroke is a down at time t, ten evenly spaced moves at t + 10 to t + 100, and an up
		// at t + 120; move 5 sits exactly halfway, for example x = 20 + 180 * 5 / 10 = 110.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// Only a down event is sent and no up follows, which is all the flip test needs.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private static int pixel(View v, int x, int y) {
		// Unlike AppRunner.shot, the size is not clamped to 1, so the view must already be laid
		// out with a non-zero width and height, or createBitmap throws.
		Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		return bm.getPixel(x, y);
	}
}
