/*
 * Robolectric tests for the side menu that the module map header's setting button opens, and for
 * the welcome page's video link. Most tests reach the menu through openMenu. The tests that expect
 * an intent to be sent first call installApps, so that mail, store and browser intents resolve to
 * an activity. Results are read from the shadow queue of started activities, from the latest
 * dialog or toast, and from shared preferences. chosen unwraps chooser intents, and pageView
 * reaches the WebView inside the help-style dialogs.
 */
package com.vellanex.learnkannada;

import static com.vellanex.learnkannada.AppRunner.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;
import com.vellanex.learnkannada.activity.WelcomeVideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

/**
 * The side menu that the header's setting button opens (reset, rate, feedback, e-mail a friend, the
 * Facebook page, help, about, disclaimer) and the welcome page's link to the welcome video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SideMenuAndVideoTest {

	/**
	 * String concatenation runs left to right, so the key becomes "halfinnerdone117000", not a
	 * sum.
	 */
	private static final String PROGRESS = "halfinnerdone" + "117" + 0 + 0 + 0; // vd, chapter 0, task 0
	/**
	 * This concatenates to "allhalfouterdone1170".
	 */
	private static final String CHAPTERS_DONE = "allhalfouterdone" + "117" + 0;

	@Test
	public void resetClearsProgressAfterConfirm() throws Exception {
		// Seeds a signed-in user, because a guest's reset row is disabled. commit writes the
		// values synchronously, before the activity starts.
		prefs().edit().putString("user_key", "meera@example.com").putBoolean("is_user_login" + "meera@example.com", true)
				.putString("user_name_" + "meera@example.com", "Meera")
				.putBoolean(PROGRESS, true).putBoolean(CHAPTERS_DONE, true).commit();
		Activity zig = openMenu();
		AppRunner.shot(zig, "menu-1-signed-in");
		zig.findViewById(R.id.resetLayout).performClick();
		// The reset row opens a confirmation dialog whose title comes from the resetDialogTitle
		// string.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(zig.getString(R.string.resetDialogTitle), shadowOf(confirm).getTitle().toString());
		AppRunner.pump(100);
		AppRunner.shot(confirm, "menu-2-reset-confirm");
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		// The default given is true, so a key that is merely removed would still read true. Reset
		// must store false for these assertions to pass.
		assertFalse(prefs().getBoolean(PROGRESS, true));
		assertFalse(prefs().getBoolean(CHAPTERS_DONE, true));
		// After reset, the module map fragment is still the one shown.
		assertNotNull(zig.getFragmentManager().findFragmentByTag("module_zigzag"));
	}

	@Test
	public void rateOpensStorePage() throws Exception {
		// Without an installed store app, the rate row ends in the app-not-available toast instead
		// of an intent.
		installApps();
		Activity zig = openMenu();
		zig.findViewById(R.id.rate).performClick();
		Dialog stars = ShadowDialog.getLatestDialog();
		AppRunner.pump(100);
		AppRunner.shot(stars, "menu-3-rate");
		// Five stars go straight to the store page, with no feedback question.
		stars.findViewById(R.id.fivestar).performClick();
		Intent store = shadowOf(zig).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.vellanex.learnkannada", store.getDataString());
	}

	@Test
	public void feedbackMailsTheTeamWithDeviceInfo() throws Exception {
		installApps();
		Activity zig = openMenu();
		zig.findViewById(R.id.email).performClick();
		// The feedback row sends a chooser; the wrapped mail intent carries the recipient, the
		// subject and the body.
		Intent mail = chosen(zig, "FeedBack Us");
		assertArrayEquals(new String[] {zig.getString(R.string.emailaddress)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback for Learn Kannada application", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body carries device details, including the version name.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version Name: 1.0"));
	}

	@Test
	public void emailToFriendHasNoRecipient() throws Exception {
		installApps();
		Activity zig = openMenu();
		zig.findViewById(R.id.emailtofriend).performClick();
		Intent mail = chosen(zig, "Email to Friend");
		// The recipient array holds one empty string, so the mail app opens with no address filled
		// in.
		assertArrayEquals(new String[] {""}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Have a look at Learn Kannada application.", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void likeItOpensFacebookPage() throws Exception {
		installApps();
		Activity zig = openMenu();
		zig.findViewById(R.id.likeit).performClick();
		Intent page = shadowOf(zig).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(zig.getString(R.string.FACEBOOK_LINK), page.getDataString());
	}

	@Test
	public void helpAboutAndDisclaimerShowTheirPages() throws Exception {
		Activity zig = openMenu();
		// Each row holds the menu view's id name, the dialog header it must show and the asset
		// file its WebView must load.
		String[][] rows = {
				{"helpandsupport", "Help and Support", "help00and00support_1.html"},
				{"aboutus", "About Us", "vellanex00welcome_1.html"},
				{"disclaimer", "Disclaimer", "disclaimer_1.html"}};
		for (String[] row : rows) {
			// The id is resolved by name at runtime through getIdentifier in the app's package.
			zig.findViewById(zig.getResources().getIdentifier(row[0], "id", zig.getPackageName())).performClick();
			Dialog page = ShadowDialog.getLatestDialog();
			assertTrue(page.isShowing());
			assertEquals(row[1], ((TextView) page.findViewById(R.id.header)).getText().toString());
			// The shadow WebView records the last URL passed to it, here an asset path.
			assertEquals("file:///android_asset/" + row[2], shadowOf(pageView(page)).getLastLoadedUrl());
			AppRunner.pump(100);
			AppRunner.shot(page, "menu-4-" + row[0]);
			// Closed before the next row, so dialogs do not pile up on each other.
			page.dismiss();
		}
	}

	@Test
	public void welcomeVideoLinkOpensVideoScreen() throws Exception {
		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		Activity welcome = AppRunner.next(splash);
		// The welcome WebView registers a JavaScript interface under the name "aa". The test calls
		// its performClick method by reflection, the same method the page's link calls.
		Object bridge = ((ShadowWebView) Shadow.extract(welcome.findViewById(R.id.webview))).getJavascriptInterface("aa");
		java.lang.reflect.Method link = bridge.getClass().getMethod("performClick"); // what the page's link runs
		// setAccessible lets the call go through even when the bridge's class is not public.
		link.setAccessible(true);
		link.invoke(bridge);
		Activity video = AppRunner.next(welcome);
		assertTrue(video instanceof WelcomeVideoViewActivity);
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoviewid));
		// The player is handed a URL on the local host at port 8089 and is started at once.
		assertEquals("http://127.0.0.1:8089/video/kannada_intro.mp4", player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		AppRunner.shot(video, "video-1-welcome");
		// The completion callback is fired directly with a null player, as if the video had ended.
		player.getOnCompletionListener().onCompletion(null);
		assertTrue("the screen closes when the video ends", video.isFinishing());
	}

	// ---- rules the rows rest on

	/** Offline, rate, feedback, e-mail a friend and the Facebook page only say so. */
	@Test
	public void offlineRowsShowNetworkError() throws Exception {
		// Apps are installed first, so the toast can only come from the missing network.
		installApps();
		Activity zig = openMenu();
		ConnectivityManager cm = (ConnectivityManager) zig.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the connectivity shadow reports being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int row : new int[] {R.id.rate, R.id.email, R.id.emailtofriend, R.id.likeit}) {
			zig.findViewById(row).performClick();
			assertEquals(zig.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
			// Clearing the toast record makes each row's check read its own toast.
			ShadowToast.reset();
		}
		// None of the four rows queued an intent.
		assertNull(shadowOf(zig).getNextStartedActivity());
	}

	/** With no app on the device to take it, the intent is not sent and a toast says so. */
	@Test
	public void noAppToHandleShowsToast() throws Exception {
		// installApps is not called here, so nothing on the device resolves the like-it row's
		// intent.
		Activity zig = openMenu();
		zig.findViewById(R.id.likeit).performClick();
		assertEquals(zig.getString(R.string.app_not_available), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(zig).getNextStartedActivity());
	}

	/** One or two stars ask for feedback: Yes mails the team, No opens the store; "maybe later" closes. */
	@Test
	public void lowRatingAsksForFeedback() throws Exception {
		installApps();
		Activity zig = openMenu();
		zig.findViewById(R.id.rate).performClick();
		// One star opens a dialog whose message begins "Sorry to disappoint you.".
		ShadowDialog.getLatestDialog().findViewById(R.id.onestar).performClick();
		AlertDialog sorry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(sorry).getMessage().toString().startsWith("Sorry to disappoint you."));
		// Yes on that dialog opens the feedback chooser, addressed to the team.
		click(sorry, DialogInterface.BUTTON_POSITIVE);
		assertArrayEquals(new String[] {"team@company.example"}, chosen(zig, "FeedBack Us").getStringArrayExtra(Intent.EXTRA_EMAIL));

		zig.findViewById(R.id.rate).performClick();
		Dialog stars = ShadowDialog.getLatestDialog();
		// The same stars dialog is reused; after two stars, No sends the store intent.
		stars.findViewById(R.id.twostar).performClick();
		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.vellanex.learnkannada", shadowOf(zig).getNextStartedActivity().getDataString());

		// "Maybe later" dismisses the stars dialog.
		stars.findViewById(R.id.maybelater).performClick();
		assertFalse(stars.isShowing());
	}

	/** A guest's reset row is disabled; the About page sends its mail link to the mail app. */
	@Test
	public void guestResetDisabledAndAboutMailLink() throws Exception {
		installApps();
		Activity zig = openMenu();
		// A guest's reset row is both disabled and has no click listener, and the sign-out row
		// reads Sign In.
		assertFalse(zig.findViewById(R.id.resetLayout).isEnabled());
		assertFalse(zig.findViewById(R.id.resetLayout).hasOnClickListeners());
		assertEquals("Sign In", ((TextView) zig.findViewById(R.id.sign_out)).getText().toString());

		zig.findViewById(R.id.aboutus).performClick();
		WebView about = pageView(ShadowDialog.getLatestDialog());
		// The About page's WebView client claims mail links (it returns true) and starts a Send
		// Email chooser itself.
		assertTrue(shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "mailto:team@company.example"));
		Intent mail = chosen(zig, "Send Email");
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// Here EXTRA_EMAIL is a single string, unlike the string array the feedback row sends.
		assertEquals("team@company.example", mail.getStringExtra(Intent.EXTRA_EMAIL));
	}

	// ---- helpers

	/** From the launcher, through the welcome page's Next, then the header's setting button. */
	private static Activity openMenu() {
		// AppRunner.toMap goes from the launcher to the module map.
		Activity zig = AppRunner.toMap();
		assertTrue(zig instanceof Module_Zigzag_Activity);
		zig.findViewById(R.id.setting).performClick();
		AppRunner.pump(100);
		// The rate row being shown proves the menu has opened.
		assertTrue(zig.findViewById(R.id.rate).isShown());
		return zig;
	}

	/** Puts a mail app, a store app and a browser on the device. */
	private static void installApps() {
		// Registers three activities with the shadow package manager, then gives each one intent
		// filters.
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
		ComponentName store = new ComponentName("org.example.store", "org.example.store.Details");
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Open");
		pm.addActivityIfNotPresent(mail);
		pm.addActivityIfNotPresent(store);
		pm.addActivityIfNotPresent(browser);
		try {
			// ACTION_SEND with the default category and text or image types, so mail and feedback
			// intents resolve to the mail activity.
			IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
			send.addCategory(Intent.CATEGORY_DEFAULT);
			send.addDataType("text/*");
			send.addDataType("image/*");
			pm.addIntentFilterForActivity(mail, send);
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// addDataType throws a checked exception; an unexpected bad MIME type fails the test.
			throw new AssertionError(e);
		}
		// VIEW intents with the market scheme resolve to the store activity.
		IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
		market.addCategory(Intent.CATEGORY_DEFAULT);
		market.addDataScheme("market");
		pm.addIntentFilterForActivity(store, market);
		// VIEW intents with http or https resolve to the browser activity.
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		web.addDataScheme("https");
		pm.addIntentFilterForActivity(browser, web);
	}

	/** The next started activity must be the chooser with this title; returns the intent it offers. */
	private static Intent chosen(Activity a, String title) {
		// getNextStartedActivity removes the intent from the queue, so each call returns the next
		// one.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser wraps the real intent under EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static void click(AlertDialog d, int which) {
		// A short pump after the click lets the dialog's button handler finish before the caller
		// checks its results.
		d.getButton(which).performClick();
		AppRunner.pump(100);
	}

	private static WebView pageView(Dialog d) {
		// The page's WebView is the first child of the mainlayoutsetting container.
		return (WebView) ((ViewGroup) d.findViewById(R.id.mainlayoutsetting)).getChildAt(0);
	}
}
