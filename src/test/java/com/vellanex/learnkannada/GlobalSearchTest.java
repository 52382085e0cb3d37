package com.vellanex.learnkannada;

import static com.vellanex.learnkannada.AppRunner.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellanex.learnkannada.activity.LoginActivity;
import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;
import com.vellanex.learnkannada.models.SearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Global search: phones search in the drawer that globalsearch_button opens, tablets in the header's
 * search box. Typing filters the dictionary's words; a tap on a result opens that word's card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalSearchTest {

	@Test
	public void phoneSearchFindsWordAndOpensItsCard() throws Exception {
		// Signed in, because a guest gets a sign-in prompt instead of the drawer.
		Activity zig = startSignedIn();
		zig.findViewById(R.id.globalsearch_button).performClick();
		EditText box = zig.findViewById(R.id.editTextLB);
		assertTrue(box.isShown());
		box.setText("qqq");
		ListView list = results(zig);
		// On phones an empty result keeps the list shown; tablets hide it (see tabletFilterRules).
		assertEquals("no match: an empty list, still shown", 0, list.getAdapter().getCount());
		assertTrue(list.isShown());
		box.setText("eggpl");
		// The same ListView is reused, so the earlier reference stays valid after the pump.
		results(zig);
		assertEquals(1, list.getAdapter().getCount());
		// getChildAt needs laid-out rows, which the pump in results() provides.
		assertEquals("Eggplant", ((TextView) list.getChildAt(0).findViewById(R.id.list_text)).getText().toString());
		AppRunner.shot(zig, "search-1-phone-results");

		list.getChildAt(0).performClick();
		AppRunner.pump(1000);
		assertFalse("the search drawer closes", box.isShown());
		assertNotNull(zig.getFragmentManager().findFragmentByTag("flash_Fragment"));
		assertEquals(1, ((App) zig.getApplication()).getHalf_outer_TagId()); // Vegetables
		assertTrue(shownText(zig.findViewById(R.id.content)).contains("Eggplant"));
		AppRunner.shot(zig, "search-2-phone-card");
	}

	/** Matching is a case-insensitive substring test over every chapter's words; an empty box hides the list. */
	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletFilterRules() throws Exception {
		Activity zig = startSignedIn();
		EditText box = zig.findViewById(R.id.editTextLB);
		// Upper case on purpose, to check that matching ignores case.
		box.setText("AN");
		ListView list = results(zig);
		assertEquals(View.VISIBLE, list.getVisibility());
		// the words holding "an" in any case, from every chapter: Eggplant (Vegetables), Ankle (Body Parts)
		assertEquals(2, list.getAdapter().getCount());
		// Both words are listed, Eggplant at index 0 and Ankle at index 1.
		assertEquals("Eggplant", ((SearchBean) list.getAdapter().getItem(0)).getText());
		assertEquals("Ankle", ((SearchBean) list.getAdapter().getItem(1)).getText());
		AppRunner.shot(zig, "search-3-tablet-results");

		box.setText("xyz");
		AppRunner.pump(300);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("no match hides the list on tablets", View.INVISIBLE, list.getVisibility());

		box.setText("");
		AppRunner.pump(300);
		// isShown passes whether an empty box leaves the list INVISIBLE or GONE.
		assertFalse(list.isShown());
	}

	/** A guest is asked to sign in instead; "Sign In" leaves guest mode and opens the login screen. */
	@Test
	public void guestGetsSignInPromptInsteadOfSearch() throws Exception {
		// A null e-mail writes no login keys, so the app starts in guest mode.
		Activity zig = startAs(null);
		zig.findViewById(R.id.globalsearch_button).performClick();
		AppRunner.pump(300);
		assertFalse(zig.findViewById(R.id.editTextLB).isShown());
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please login and purchase for further access!", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.pump(100);
		// The default is true, so this passes only if the key was written as false.
		assertFalse(prefs().getBoolean("isGuestlogin", true));
		assertTrue(AppRunner.next(zig) instanceof LoginActivity);
	}

	// ---- helpers

	private static Activity startSignedIn() {
		return startAs("meera@example.com");
	}

	/** From the launcher through the welcome page's Next; a non-null e-mail is a user who signed in earlier. */
	private static Activity startAs(String email) {
		if (email != null) {
			// The login keys carry the e-mail in their names, so they must match user_key exactly.
			prefs().edit().putString("user_key", email).putBoolean("is_user_login" + email, true)
					.putString("user_name_" + email, "Meera").commit();
		}
		App.MylistOfStrings.clear(); // as in a new process
		Activity zig = AppRunner.toMap();
		assertTrue(zig instanceof Module_Zigzag_Activity);
		// The wait ends as soon as the list fills; a list left over from earlier would end it at
		// once and skip the build. At most 50 x 100 ms = 5 s of app time, and it returns without
		// failing if the list is still empty.
		for (int i = 0; i < 50 && App.MylistOfStrings.isEmpty(); i++) {
			AppRunner.pump(100); // the search index is built on a background thread
		}
		return zig;
	}

	private static ListView results(Activity zig) {
		// Pumps before the lookup so the filter and the list's layout have run.
		AppRunner.pump(300);
		return zig.findViewById(R.id.search_list);
	}

	private static String shownText(View v) {
		StringBuilder sb = new StringBuilder();
		// Only shown text counts, so a hidden view holding the word cannot satisfy the check.
		if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) sb.append(shownText(g.getChildAt(i)));
		}
		return sb.toString();
	}
}
