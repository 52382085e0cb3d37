/*
 * Robolectric tests of the account flows, driven through the real login, registration, settings
 * and side-menu screens against WebServiceStub. Each test signs up its users straight on the
 * server with signUp, reaches the login page as a guest, and clicks and types as a user would.
 * AppRunner.pump is then called until the app's background tasks have answered. Results are
 * checked on the screen, in toasts and SharedPreferences, and by direct HTTP calls through rest().
 * The server is started before and stopped after every test, so no test depends on another's
 * accounts.
 */
package com.vellanex.learnkannada;

import static com.vellanex.learnkannada.AppRunner.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellanex.learnkannada.activity.LoginActivity;
import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webstub.WebServiceStub;

/** E-mail accounts against the web-service stand-in: register, log in, forgot password, sign out, progress sync. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	/**
	 * rest() prefixes every path with this, so it has to be where AppRunner.startServer listens.
	 */
	static final String BASE = "http://127.0.0.1:8089";
	/** The first chapter's flash cards in the visual dictionary (windows_category.xml) and their flag. */
	static final int FLASHCARD_TASK = 113;
	/**
	 * Built from Global.Appid, so it follows the key the app writes for this task.
	 */
	static final String FLASHCARD_DONE = "halfinnerdone" + Global.Appid + "002";

	WebServiceStub server;

	@Before
	public void startServer() throws Exception {
		// A new server for each test, stopped in stopServer so the next one can start.
		server = AppRunner.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void guestRegistersByEmailAndTheMapGreetsThem() throws Exception {
		// register returns the map, which the registration itself has already signed in.
		Activity map = register("Asha", "Rao", "asha@example.com", "secret1");
		AppRunner.shot(map, "account-2-registered-map");
		assertEquals("Hi Asha", text(map, R.id.user_text));
		// A direct login on the server proves the account was really created with this password.
		assertTrue(rest("POST", "/user/login/wagmob", null, "user_email", "asha@example.com", "password", "secret1").contains("Token"));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void userLogsInOnATabletAndTheMapShowsTheName() throws Exception {
		// The returned token is used only to read this user's progress records at the end.
		String token = signUp("ravi@example.com", "pw-ravi", "Ravi");
		Activity login = guestToLogin();
		// Typed with capitals; the check of user_key below expects the lower-case address, so the
		// login must store it normalised.
		type(login, R.id.email, "Ravi@Example.com");
		type(login, R.id.password, "pw-ravi");
		AppRunner.shot(login, "account-3-tablet-login");
		login.findViewById(R.id.login_go).performClick();
		Activity map = nextAfterServer(login);
		AppRunner.shot(map, "account-4-tablet-map");
		assertEquals("Hi Ravi", text(map, R.id.user_text));
		SharedPreferences p = prefs();
		assertEquals("ravi@example.com", p.getString("user_key", ""));
		assertFalse(p.getBoolean("isGuestlogin", true));
		// the payment check answered unpaid: nothing unlocked
		assertFalse(p.getBoolean(Global.inappkey + Global.Appid, false));
		// "NOT EXIST" is the server's answer when the user has no progress record.
		assertTrue(rest("GET", "/progress", token).contains("NOT EXIST"));
	}

	@Test
	public void signOutFromTheSideMenuReturnsToGuest() throws Exception {
		signUp("mala@example.com", "pw-mala", "Mala");
		Activity map = logIn(guestToLogin(), "mala@example.com", "pw-mala");
		assertEquals("Hi Mala", text(map, R.id.user_text));
		assertEquals("Sign Out", text(map, R.id.sign_out));
		// For a signed-in user this view reads "Sign Out"; for a guest the same view leads to
		// LoginActivity.
		map.findViewById(R.id.signout).performClick();
		Activity login = AppRunner.next(map);
		assertTrue(login instanceof LoginActivity);
		assertTrue(map.isFinishing());
		assertTrue(prefs().getBoolean("isGuestlogin", false));
		// The per-user login flag's key is "is_user_login" followed by the e-mail address.
		assertFalse(prefs().getBoolean("is_user_login" + "mala@example.com", true));
		Activity again = AppRunner.toMap();
		AppRunner.shot(again, "account-5-signed-out-guest");
		assertEquals("Hi Guest", text(again, R.id.user_text));
		assertEquals("Sign In", text(again, R.id.sign_out));
	}

	@Test
	public void forgotPasswordSendsAnOtpThatResetsThePassword() throws Exception {
		signUp("nila@example.com", "old-pw", "Nila");
		Activity login = guestToLogin();
		// On a phone, forgot_password is on the LginnFragmentSlab page, which this button opens.
		login.findViewById(R.id.emaillogin).performClick();
		AppRunner.pump(300);
		Dialog otp = requestOtp(login, "nila@example.com");
		// Reads the code the server generated, as the user would from the e-mail.
		String code = server.lastOtp("nila@example.com");
		// The OTP dialog comes with the address already filled in; its field is
		// email_forgetEditText, a different ID from the first dialog's email_forgotEditText.
		assertEquals("nila@example.com", ((EditText) otp.findViewById(R.id.email_forgetEditText)).getText().toString());
		fillOtp(otp, code, "new-pw", "new-pw");
		AppRunner.shot(otp, "account-6-otp-dialog");
		otp.findViewById(R.id.submitImage).performClick();
		// The dialog closing marks a successful reset; the toast confirms it.
		pumpUntil(() -> !otp.isShowing());
		assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
		Activity map = logIn(login, "nila@example.com", "new-pw");
		assertEquals("Hi Nila", text(map, R.id.user_text));
	}

	@Test
	public void openingATaskPostsProgressThatTheNextLoginRestores() throws Exception {
		String token = signUp("om@example.com", "pw-om", "Om");
		Activity map = logIn(guestToLogin(), "om@example.com", "pw-om");
		openFirstFlashCards(map);
		// The progress post runs in the background, so the test polls the server instead of
		// checking right after the click.
		pumpUntil(() -> progress(token).contains("\"task_id\":" + FLASHCARD_TASK));
		map.findViewById(R.id.signout).performClick();
		Activity login = AppRunner.next(map);
		pumpUntil(() -> !prefs().getBoolean(FLASHCARD_DONE, false)); // sign-out clears the local flags
		logIn(login, "om@example.com", "pw-om");
		// The flag cleared at sign-out comes back only from the server's record, restored by this
		// login.
		assertTrue(prefs().getBoolean(FLASHCARD_DONE, false));
	}

	@Test
	public void userSettingsSaveANewNameAndANewPassword() throws Exception {
		Activity settings = openUserSettings(register("Tara", "Test", "tara@example.com", "pw-tara"));
		// register went through the UI, so the token for reading the server is fetched separately.
		String token = token("tara@example.com", "pw-tara");
		type(settings, R.id.usernameEditText, "Tanvi");
		settings.findViewById(R.id.save_text).performClick();
		pumpUntil(() -> "Changes successfully saved".equals(ShadowToast.getTextOfLatestToast()));
		AppRunner.shot(settings, "account-8-user-settings-saved");
		assertEquals("Hi Tanvi", text(settings, R.id.user_text));
		// The server stores user_name as first and last name joined by a space; only the first
		// name changed.
		assertTrue(rest("POST", "/users/get", token, "email", "tara@example.com").contains("\"user_name\":\"Tanvi Test\""));
		// Cleared so the first "Changes successfully saved" cannot satisfy the next wait.
		ShadowToast.reset();
		settings.findViewById(R.id.change_password_text).performClick();
		changePassword(settings, "pw-tara", "pw-new", "pw-new");
		pumpUntil(() -> "Changes successfully saved".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rest("POST", "/user/login/wagmob", null, "user_email", "tara@example.com", "password", "pw-new").contains("Token"));
	}

	// ------------------------------------------------------------ error paths

	@Test
	public void wrongPasswordEmptyFieldAndTakenEmailAreRefused() throws Exception {
		signUp("pia@example.com", "right-pw", "Pia");
		Activity login = guestToLogin();
		login.findViewById(R.id.emaillogin).performClick();
		AppRunner.pump(300);
		type(login, R.id.email, "pia@example.com");
		// Only the e-mail is filled, so the fragment refuses on the spot. The toast is there at
		// once, with no pumping.
		login.findViewById(R.id.login_go).performClick();
		assertEquals("Please enter the information", ShadowToast.getTextOfLatestToast());
		type(login, R.id.password, "wrong-pw");
		login.findViewById(R.id.login_go).performClick();
		// The server's refusal comes back as a toast starting "Please enter information", without
		// "the". That tells it apart from the device's own check.
		pumpUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Please enter information"));
		AppRunner.shot(login, "account-7-wrong-password");
		// The default "x" would show if the key were missing; the check requires the key to be
		// present and empty.
		assertEquals("", prefs().getString("user_key", "x"));
		login.findViewById(R.id.registration_ll).performClick();
		AppRunner.pump(300);
		type(login, R.id.userfirstnameText, "Pia");
		type(login, R.id.userlastnameText, "Two");
		// Differs only in case from the signed-up address and must still count as taken.
		type(login, R.id.emailText, "PIA@example.com");
		type(login, R.id.passwordText, "other");
		login.findViewById(R.id.goNext).performClick();
		pumpUntil(() -> "Email id already exist".equals(ShadowToast.getTextOfLatestToast()));
		// No activity started, so the user stays on the login screen.
		assertTrue(shadowOf(login).peekNextStartedActivity() == null);
	}

	@Test
	public void forgotPasswordRefusesAMismatchAndAWrongOtp() throws Exception {
		signUp("raj@example.com", "old-pw", "Raj");
		Activity login = guestToLogin();
		login.findViewById(R.id.emaillogin).performClick();
		AppRunner.pump(300);
		Dialog otp = requestOtp(login, "raj@example.com");
		String code = server.lastOtp("raj@example.com");
		fillOtp(otp, code, "new-pw", "other-pw");
		otp.findViewById(R.id.submitImage).performClick();
		// Caught on the device: the toast appears with no pumping and no request sent.
		assertEquals("New password must be same from Confirm password.", ShadowToast.getTextOfLatestToast());
		// Chooses a code that cannot be the real one: when the real code is "000000" it sends
		// "111111", otherwise "000000".
		fillOtp(otp, code.equals("000000") ? "111111" : "000000", "new-pw", "new-pw");
		otp.findViewById(R.id.submitImage).performClick();
		pumpUntil(() -> "Invalid or expired OTP".equals(ShadowToast.getTextOfLatestToast()));
		// On a wrong OTP the dialog stays open, so the user can try again.
		assertTrue(otp.isShowing());
		// The old password still logs in, so neither refused attempt changed anything.
		assertTrue(rest("POST", "/user/login/wagmob", null, "user_email", "raj@example.com", "password", "old-pw").contains("Token"));
	}

	@Test
	public void resetInTheSideMenuClearsTheProgressOnTheServer() throws Exception {
		String token = signUp("ravi@example.com", "pw-ravi", "Ravi");
		Activity map = logIn(guestToLogin(), "ravi@example.com", "pw-ravi");
		openFirstFlashCards(map);
		pumpUntil(() -> progress(token).contains("\"task_id\":" + FLASHCARD_TASK));
		map.findViewById(R.id.setting).performClick();
		AppRunner.pump(100);
		// Reset asks for confirmation; the next line presses the positive button of the latest
		// dialog.
		map.findViewById(R.id.resetLayout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pumpUntil(() -> progress(token).contains("NOT EXIST"));
	}

	@Test
	public void aGuestPostsNoProgressWithTheTokenLeftBySignOut() throws Exception {
		String token = signUp("sia@example.com", "pw-sia", "Sia");
		Activity map = logIn(guestToLogin(), "sia@example.com", "pw-sia");
		map.findViewById(R.id.signout).performClick();
		AppRunner.next(map);
		// Sign-out leaves the old token in preferences, which is the case this test checks.
		assertFalse(prefs().getString("token", "").isEmpty());
		Activity guest = AppRunner.toMap();
		openFirstFlashCards(guest);
		// The guest still gets the local done flag.
		assertTrue(prefs().getBoolean(FLASHCARD_DONE, false));
		// Pumps about five seconds of app time first. The server must still report no record under
		// the old token, and the failure message is the body it returned.
		AppRunner.pump(5000);
		assertTrue(progress(token), progress(token).contains("NOT EXIST"));
	}

	@Test
	public void userSettingsRefuseAnEmptyNameAndAMismatchedPassword() throws Exception {
		signUp("uma@example.com", "pw-uma", "Uma");
		Activity settings = openUserSettings(logIn(guestToLogin(), "uma@example.com", "pw-uma"));
		// An empty name is refused on the device with an immediate toast.
		type(settings, R.id.usernameEditText, "");
		settings.findViewById(R.id.save_text).performClick();
		assertEquals("Please enter your first name", ShadowToast.getTextOfLatestToast());
		type(settings, R.id.usernameEditText, "Uma");
		settings.findViewById(R.id.change_password_text).performClick();
		changePassword(settings, "pw-uma", "pw-new", "pw-other");
		// The mismatch and, on the next line, the wrong old password are both refused with an
		// immediate toast.
		assertEquals("Password doesn't match.", ShadowToast.getTextOfLatestToast());
		changePassword(settings, "wrong-pw", "pw-new", "pw-new");
		assertEquals("Invalid password", ShadowToast.getTextOfLatestToast());
		// The original password still works, so none of the refused saves reached the server.
		assertTrue(rest("POST", "/user/login/wagmob", null, "user_email", "uma@example.com", "password", "pw-uma").contains("Token"));
	}

	// ------------------------------------------------------------ helpers

	/** The guest's Sign In in the side menu. */
	private Activity guestToLogin() {
		// AppRunner.toMap opens the map as a guest, whose side-menu button leads to LoginActivity.
		Activity map = AppRunner.toMap();
		map.findViewById(R.id.signout).performClick();
		Activity login = AppRunner.next(map);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/** A guest registers on a phone: "Login with E-mail", Register, the form; the registration signs them in. */
	private Activity register(String first, String last, String email, String password) throws Exception {
		Activity login = guestToLogin();
		// The phone path: LoginFragment shows only the "Login with E-mail" button, and the
		// registration link is on the page it opens.
		login.findViewById(R.id.emaillogin).performClick();
		AppRunner.pump(300);
		login.findViewById(R.id.registration_ll).performClick();
		AppRunner.pump(300);
		type(login, R.id.userfirstnameText, first);
		type(login, R.id.userlastnameText, last);
		type(login, R.id.emailText, email);
		type(login, R.id.passwordText, password);
		AppRunner.shot(login, "account-1-register");
		login.findViewById(R.id.goNext).performClick();
		// Waits until the registration and the login after it have started the map activity.
		Activity map = nextAfterServer(login);
		assertTrue(map instanceof Module_Zigzag_Activity);
		return map;
	}

	/** E-mail login on a phone: "Login with E-mail", then the form. */
	private Activity logIn(Activity login, String email, String password) {
		View byMail = login.findViewById(R.id.emaillogin);
		// On a tablet the button is hidden and the form is already inline. isShown also checks the
		// ancestors, so a hidden parent skips the click.
		if (byMail != null && byMail.isShown()) {
			byMail.performClick();
			AppRunner.pump(300);
		}
		type(login, R.id.email, email);
		type(login, R.id.password, password);
		login.findViewById(R.id.login_go).performClick();
		Activity map = nextAfterServer(login);
		assertTrue(map instanceof Module_Zigzag_Activity);
		return map;
	}

	/** The header's Menu, then User settings. */
	private static Activity openUserSettings(Activity map) {
		map.findViewById(R.id.setting).performClick();
		AppRunner.pump(100);
		// Makes sure the menu opened before its entry is tapped.
		assertTrue(map.findViewById(R.id.usersetting).isShown());
		map.findViewById(R.id.usersetting).performClick();
		AppRunner.pump(500);
		assertTrue(map.findViewById(R.id.save_text).isShown());
		return map;
	}

	private static void changePassword(Activity a, String old, String password, String confirm) {
		type(a, R.id.oldpasswordEditText, old);
		type(a, R.id.newpasswordEditText, password);
		type(a, R.id.confirmpasswordEditText, confirm);
		a.findViewById(R.id.save_text).performClick();
	}

	/** Forgot password: the e-mail dialog, then the OTP dialog that the task opens. */
	private Dialog requestOtp(Activity login, String email) {
		login.findViewById(R.id.forgot_password).performClick();
		AppRunner.pump(100);
		// The latest dialog at this point is the one asking for the e-mail address.
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.email_forgotEditText)).setText(email);
		ask.findViewById(R.id.submitImage).performClick();
		// ForgotPasswordAsynkJson dismisses this dialog once the OTP is sent. The latest dialog
		// after that is the OTP dialog it opened.
		pumpUntil(() -> !ask.isShowing());
		assertEquals("OTP sent to your email", ShadowToast.getTextOfLatestToast());
		return ShadowDialog.getLatestDialog();
	}

	private static void fillOtp(Dialog d, String otp, String password, String confirm) {
		((EditText) d.findViewById(R.id.otp_forgotEditText)).setText(otp);
		((EditText) d.findViewById(R.id.newpass_forgotEditText)).setText(password);
		((EditText) d.findViewById(R.id.confirmpass_forgotEditText)).setText(confirm);
	}

	/** VisualDictionary, its first chapter, then the FlashCard tile. */
	private static void openFirstFlashCards(Activity map) {
		// The three levels in order: category, chapter, then the task tile. Each level gets time
		// to draw before the next lookup.
		for (String tile : new String[] {"VisualDictionary", "Fruits and Nuts", "FlashCard"}) {
			clickTile(map.getWindow().getDecorView(), tile);
			AppRunner.pump(500);
		}
	}

	/** Clicks the tile that shows this title: the nearest listener at or around the title. */
	private static void clickTile(View root, String title) {
		// Finds the first visible TextView whose text equals the title, ignoring case. Starting
		// from that view and then from each ancestor, it clicks the first view with a listener
		// found depth-first in that subtree. If no title matches, t is null, the loop is skipped
		// and the AssertionError is thrown.
		View t = find(root, v -> v instanceof TextView && v.isShown() && title.equalsIgnoreCase(((TextView) v).getText().toString()));
		for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			View c = find(v, View::hasOnClickListeners);
			if (c != null) {
				c.performClick();
				return;
			}
		}
		throw new AssertionError("no tile " + title);
	}

	private static View find(View v, java.util.function.Predicate<View> p) {
		// Preorder depth-first search: the view itself is tested before its children, and the
		// first match wins.
		if (p.test(v)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), p);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Pumps until the tasks talking to the stand-in have started the next activity, then follows it. */
	private static Activity nextAfterServer(Activity from) {
		// Done once the app has asked to start the next activity, which AppRunner.next then
		// follows.
		pumpUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return AppRunner.next(from);
	}

	private static void pumpUntil(java.util.function.BooleanSupplier done) {
		// At most 600 calls of AppRunner.pump(100). The condition is checked before each call, so
		// one that is already true costs no pumping.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			AppRunner.pump(100);
		}
		// Checked once more after the loop, so a condition still false after the last pump fails
		// the test here.
		assertTrue("the app did not get there", done.getAsBoolean());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A user who registered elsewhere; returns a token of theirs to read the server's records. */
	private static String signUp(String email, String password, String first) throws Exception {
		// The response is ignored; token() then asserts that the new account can log in, so a
		// failed sign-up shows up there.
		rest("POST", "/user/register/wagmob", null, "user_email", email, "first_name", first, "last_name", "Test", "password", password);
		return token(email, password);
	}

	/** A token of the user's, from the stand-in's login. */
	private static String token(String email, String password) throws Exception {
		// Captures the quoted value after "Authentication Token" in the login reply, and fails if
		// none is found.
		Matcher m = Pattern.compile("\"Authentication Token\":\"([^\"]+)\"")
				.matcher(rest("POST", "/user/login/wagmob", null, "user_email", email, "password", password));
		assertTrue(m.find());
		return m.group(1);
	}

	private static String progress(String token) {
		try {
			return rest("GET", "/progress", token);
		} catch (Exception e) {
			// Wraps the checked exception so progress() can be called inside BooleanSupplier
			// lambdas.
			throw new AssertionError(e);
		}
	}

	/** A call shaped like the app's: form body, subject key, token. */
	private static String rest(String method, String path, String token, String... form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
		c.setRequestMethod(method);
		// Every call carries the subject key as Authorization. The user's token, when given, goes
		// in Authentication.
		c.setRequestProperty("Authorization", "learnkannada");
		if (token != null) c.setRequestProperty("Authentication", token);
		if (form.length > 0) {
			StringBuilder body = new StringBuilder();
			// Reads form as key and value pairs, each URL-encoded in UTF-8, so ("a", "1", "b",
			// "2") becomes "a=1&b=2". An odd count throws ArrayIndexOutOfBoundsException on the
			// last key.
			for (int i = 0; i < form.length; i += 2)
				body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			// Output is enabled only when there is a body; a call with no form pairs sends none.
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		// HttpURLConnection throws IOException here for an error status, so rest() fails instead
		// of returning an error body.
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}
}
