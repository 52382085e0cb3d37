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
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.vellanex.learnkannada.activity.LoginActivity;
import com.vellanex.learnkannada.fragment.Flash_DictionaryFragment;
import com.vellanex.learnkannada.market.IabHelper;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import webstub.WebServiceStub;

/**
 * Purchases: locked content opens the Google Play (MasterInAppClass) or Amazon (InAppActivity) screen; the
 * stand-in stores answer unpaid, so buying leaves it locked, unless a test marks the SKU bought; a purchase is
 * reported to the web service, and the payment check after a later login unlocks it again on a new device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {

	private static final String LOCKED = "Please login and purchase for further access!";
	private WebServiceStub server;
	private String market;

	@Before
	public void setUp() throws Exception {
		// A test switches the market to "kindle". The value is saved here and put back after each
		// test, so later tests meet the default store.
		market = Global.market;
		server = AppRunner.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		Global.market = market;
		// SKUs marked bought stay marked across tests until cleared. Both stores are reset here so
		// one test's purchase cannot unlock content in the next.
		IabHelper.clearBought();
		PurchasingManager.clearBought();
	}

	/** Google Play: a new user meets the lock on the Quiz tile, signs up, meets the purchase screen; buying ends unpaid. */
	@Test
	public void googlePlayScreenOpensOnLockedQuizAndBuyingUnpaidKeepsItLocked() throws Exception {
		Activity zig = signUpFromQuizLock("asha@example.com");
		openQuizTile(zig);
		Activity buy = AppRunner.next(zig);
		assertTrue(buy instanceof MasterInAppClass);
		AppRunner.shot(buy, "purchase-1-google-screen");
		buy.findViewById(R.id.okbtn).performClick();
		AppRunner.pump(1000);
		AlertDialog error = latestAlert();
		// The unpaid answer shows as an alert whose message starts with the store's error text.
		// The purchase flag must stay false.
		assertTrue(shadowOf(error).getMessage().toString().startsWith("Error: Error purchasing"));
		AppRunner.shot(error, "purchase-2-google-unpaid");
		assertFalse(dictionaryBought());

		// Cancelling only closes the screen. The subject stays locked, so the next Quiz tap (task
		// tile 1) starts the Google Play screen again.
		buy.findViewById(R.id.canclebtn).performClick();
		assertTrue(buy.isFinishing());
		tap(zig, 1);
		assertEquals(MasterInAppClass.class.getName(), shadowOf(zig).getNextStartedActivity().getComponent().getClassName());
	}

	/** Amazon, on a tablet: the same lock opens InAppActivity; unpaid fails, and a SKU the test marks bought unlocks and is reported. */
	@Test
	@Config(qualifiers = "xlarge-land")
	public void amazonScreenFailsUnpaidAndUnlocksWhenSkuBought() throws Exception {
		Global.market = "kindle";
		Activity zig = signUpFromQuizLock("ravi@example.com");
		openQuizTile(zig);
		Activity buy = AppRunner.next(zig);
		assertTrue(buy instanceof InAppActivity);
		AppRunner.shot(buy, "purchase-3-amazon-screen");
		buy.findViewById(R.id.okbtn).performClick();
		AppRunner.pump(500);
		AlertDialog failed = latestAlert();
		// On Amazon an unpaid attempt shows only "Failed..." and reports nothing, so the server's
		// payment list for the subject stays empty.
		assertEquals("Failed...", shadowOf(failed).getMessage());
		AppRunner.shot(failed, "purchase-4-amazon-unpaid");
		assertFalse(dictionaryBought());
		assertEquals("{\"error\":false,\"payment\":[]}", serverPayments(R.string.subject_key_dictionary));

		// sku3 is the SKU whose purchase sets the visual dictionary's flag in these tests.
		PurchasingManager.markBought(RuntimeEnvironment.getApplication().getString(R.string.sku3));
		buy.findViewById(R.id.okbtn).performClick();
		AppRunner.pump(1500);
		assertTrue(buy.isFinishing());
		assertTrue(dictionaryBought());
		assertTrue(serverPayments(R.string.subject_key_dictionary).contains("\"result\":\"SUCCESS\""));
		tap(zig, 1);
		// Once unlocked, the Quiz tile opens the quiz fragment in place and starts no purchase
		// screen.
		assertNull(shadowOf(zig).getNextStartedActivity());
		assertNotNull(zig.getFragmentManager().findFragmentByTag("quiz_Fragment"));
	}

	/** Google Play with the SKU marked bought: the purchase unlocks the subject, reaches the server, and a new device gets it back at login. */
	@Test
	public void boughtSkuUnlocksAndLaterLoginRestoresItOnNewDevice() throws Exception {
		// The SKU is marked before the first purchase attempt, so the very first okbtn tap
		// succeeds.
		IabHelper.markBought(RuntimeEnvironment.getApplication().getString(R.string.sku3));
		Activity zig = signUpFromQuizLock("meena@example.com");
		openQuizTile(zig);
		Activity buy = AppRunner.next(zig);
		buy.findViewById(R.id.okbtn).performClick();
		AppRunner.pump(1500);
		assertTrue(buy.isFinishing());
		assertTrue(dictionaryBought());
		tap(zig, 1);
		assertNull(shadowOf(zig).getNextStartedActivity());
		assertNotNull(zig.getFragmentManager().findFragmentByTag("quiz_Fragment"));

		// A new device: the store knows nothing and the app state is empty; the user logs in again.
		IabHelper.clearBought();
		// Clearing the preferences drops the token and the purchase flag. Only the web service
		// still holds the payment.
		prefs().edit().clear().commit();
		zig = zigzagAsGuest();
		openQuizTile(zig);
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.pump(300);
		Activity login = AppRunner.next(zig);
		// This test runs without the tablet qualifier, so the e-mail login button is taken as
		// shown without the isShown check signUp makes.
		login.findViewById(R.id.emaillogin).performClick();
		AppRunner.pump(500);
		((EditText) login.findViewById(R.id.email)).setText("meena@example.com");
		((EditText) login.findViewById(R.id.password)).setText("secret1");
		login.findViewById(R.id.login_go).performClick();
		AppRunner.pump(3000);
		zig = AppRunner.next(login);
		// Login alone does not restore the purchase. The flag comes back only on the module tap
		// below.
		assertFalse(dictionaryBought());
		openQuizTile(zig); // the module tap asks the server for the subject's payments
		assertTrue(dictionaryBought());
		assertNull(shadowOf(zig).getNextStartedActivity());
		assertNotNull(zig.getFragmentManager().findFragmentByTag("quiz_Fragment"));
		AppRunner.shot(zig, "purchase-5-restored-quiz");
	}

	/**
	 * The lock rules on the dictionary cards: item 0 is free, item 1 needs a login, item 2 on needs a purchase.
	 * Each topic here has two cards (R.java holds two pictures a topic), so no tap reaches item 2; the last step
	 * asks the card screen's own gate (callForInapp, which its list, next and swipe go through) for it.
	 */
	@Test
	public void itemZeroFreeItemOneNeedsLoginItemTwoNeedsPurchase() throws Exception {
		Activity zig = zigzagAsGuest();
		GridView cards = openDictionaryCards(zig);
		AppRunner.shot(zig, "purchase-6-guest-cards");
		cards.getChildAt(1).performClick();
		AppRunner.pump(500);
		AlertDialog ask = latestAlert();
		assertEquals(LOCKED, shadowOf(ask).getMessage());
		// Negative dismisses the prompt and stays on the card screen. Item 0 then opens with no
		// prompt at all.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		cards.getChildAt(0).performClick();
		AppRunner.pump(500);
		assertNotNull(zig.getFragmentManager().findFragmentByTag("flash_Fragment"));

		zig = signUpFromQuizLock("kiran@example.com");
		openDictionaryCards(zig).getChildAt(1).performClick();
		AppRunner.pump(500);
		Flash_DictionaryFragment card = (Flash_DictionaryFragment) zig.getFragmentManager().findFragmentByTag("flash_Fragment");
		assertNotNull(card);
		// Signed in but not bought, item 1 opens without a purchase screen. Item 2 must start one.
		assertNull(shadowOf(zig).getNextStartedActivity());
		card.callForInapp(2);
		assertEquals(MasterInAppClass.class.getName(), shadowOf(zig).getNextStartedActivity().getComponent().getClassName());
	}

	// ---------------------------------------------------------------- steps through the app

	private static Activity zigzagAsGuest() {
		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		Activity welcome = AppRunner.next(splash);
		welcome.findViewById(R.id.next_imageView).performClick();
		AppRunner.pump(500);
		Activity zig = AppRunner.next(welcome);
		AppRunner.pump(1000);
		return zig;
	}

	/** As a guest, taps the locked Quiz tile of the first chapter, chooses Sign In and signs up. */
	private static Activity signUpFromQuizLock(String email) throws Exception {
		Activity zig = zigzagAsGuest();
		openQuizTile(zig);
		AlertDialog ask = latestAlert();
		AppRunner.shot(ask, "purchase-0-guest-quiz");
		assertEquals(LOCKED, shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return signUp(zig, email);
	}

	/** Follows the login screen that Sign In opened, registers by e-mail, and returns the module map it opens. */
	private static Activity signUp(Activity from, String email) {
		AppRunner.pump(300);
		Activity login = AppRunner.next(from);
		assertTrue(login instanceof LoginActivity);
		if (login.findViewById(R.id.emaillogin).isShown()) { // phones log in by e-mail on a screen of their own
			login.findViewById(R.id.emaillogin).performClick();
			AppRunner.pump(500);
		}
		login.findViewById(R.id.registration_ll).performClick();
		AppRunner.pump(500);
		((EditText) login.findViewById(R.id.userfirstnameText)).setText("Test");
		((EditText) login.findViewById(R.id.userlastnameText)).setText("User");
		((EditText) login.findViewById(R.id.emailText)).setText(email);
		((EditText) login.findViewById(R.id.passwordText)).setText("secret1");
		((EditText) login.findViewById(R.id.organizationText)).setText("Home");
		login.findViewById(R.id.goNext).performClick();
		AppRunner.pump(3000);
		Activity zig = AppRunner.next(login);
		AppRunner.pump(1000);
		return zig;
	}

	/** Module 0 (visual dictionary), its first chapter, then the Quiz tile. */
	private static void openQuizTile(Activity zig) {
		tap(zig, 0);
		tap(zig, 0);
		tap(zig, 1);
	}

	/** Module 0 (visual dictionary), its first chapter, then the FlashCard tile: the grid of cards. */
	private static GridView openDictionaryCards(Activity zig) {
		tap(zig, 0);
		tap(zig, 0);
		tap(zig, 2);
		return find(zig.getWindow().getDecorView(), GridView.class);
	}

	/** Clicks the shown tile whose id is its index (the module, chapter and task tiles set it so). */
	private static void tap(Activity a, int id) {
		View v = findTile(a.getWindow().getDecorView(), id);
		assertNotNull("no tile " + id, v);
		v.performClick();
		AppRunner.pump(1000);
	}

	private static View findTile(View v, int id) {
		// Tile ids are small indexes that other views can carry too, so a match also needs a click
		// listener and must be shown. The first match found depth-first wins.
		if (v.getId() == id && v.hasOnClickListeners() && v.isShown()) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = findTile(((ViewGroup) v).getChildAt(i), id);
				if (r != null) return r;
			}
		}
		return null;
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Only a shown view counts, so a grid in a hidden layout is skipped.
		if (type.isInstance(v) && v.isShown()) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T r = find(((ViewGroup) v).getChildAt(i), type);
				if (r != null) return r;
			}
		}
		return null;
	}

	private static AlertDialog latestAlert() {
		// Only the latest dialog is read, and the cast fails if it is not an AlertDialog.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		assertTrue(d.isShowing());
		return d;
	}

	/** The visual dictionary's purchase flag, as the gates read it. */
	private static boolean dictionaryBought() {
		// The key is inappkey followed by the subject key. A missing key reads as not bought.
		return prefs().getBoolean(Global.inappkey + Global.subject_key_dictionary, false);
	}

	/** What the web service holds for this user (the app's token) and subject: the app's own payment check. */
	private static String serverPayments(int subjectKey) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/payment/subject").openConnection();
		// The subject key goes in the Authorization header and the token in Authentication. With
		// no login the token is empty.
		c.setRequestProperty("Authorization", RuntimeEnvironment.getApplication().getString(subjectKey));
		c.setRequestProperty("Authentication", prefs().getString("token", ""));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
