package com.vellanex.learnkannada;

import static com.vellanex.learnkannada.AppRunner.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.vellanex.learnkannada.activity.LoginActivity;
import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import webstub.WebServiceStub;

/**
 * Google and Facebook sign-in from the login screen, as a new user reaches it (guest, module map's Sign In),
 * against the web-service stand-in. The sign-in stand-ins sign in the account in stubs/signin.properties
 * (Asha Rao, asha.rao@example.com).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialSignInTest {

	private static final String EMAIL = "asha.rao@example.com";
	// The tag both register tasks (Google and Facebook) log the server's answer under.
	private static final String REGISTER_LOG = "Getting from googlereg server";

	private WebServiceStub server;

	@Before
	public void startServer() throws Exception {
		// Each test gets its own web-service stub, stopped in stopServer, so no test sees
		// another's server state.
		server = AppRunner.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void googleSignInRegistersAndOpensTheMapSignedIn() throws Exception {
		Activity login = loginScreenAsGuest();
		AppRunner.shot(login, "signin-google-1-login");
		login.findViewById(R.id.login_google).performClick();
		Activity map = nextWhenStarted(login);
		assertTrue(map instanceof Module_Zigzag_Activity);
		AppRunner.shot(map, "signin-google-2-map");
		// Google sign-in greets by first name only; Facebook, below, greets by the full name.
		assertEquals("Hi Asha", greeting(map));
		// Robolectric clears ShadowLog between tests, so this counts only this test's register
		// calls.
		assertEquals(1, ShadowLog.getLogsForTag(REGISTER_LOG).size());
		SharedPreferences prefs = prefs();
		assertEquals(EMAIL, prefs.getString("user_key", null));
		assertTrue(prefs.getBoolean("isGoogleLogin" + EMAIL, false));
		// The default is true, so this passes only if sign-in wrote false.
		assertFalse(prefs.getBoolean("isGuestlogin", true));
		assertEquals("Rao", prefs.getString("user_last_name_" + EMAIL, null));

		// The next launch goes past the welcome page to the map as this user, without the login screen.
		assertEquals("Hi Asha", greeting(AppRunner.toMap()));
	}

	@Test
	public void facebookSignInRegistersAndOpensTheMapSignedIn() throws Exception {
		Global.firstName = null; // a fresh process: the Facebook flow must supply the name itself
		Activity login = loginScreenAsGuest();
		login.findViewById(R.id.login_facebook).performClick();
		Activity map = nextWhenStarted(login);
		assertTrue(map instanceof Module_Zigzag_Activity);
		AppRunner.shot(map, "signin-facebook-map");
		assertEquals("Hi Asha Rao", greeting(map));
		assertEquals(1, ShadowLog.getLogsForTag(REGISTER_LOG).size());
		SharedPreferences prefs = prefs();
		assertEquals(EMAIL, prefs.getString("user_key", null));
		assertTrue(prefs.getBoolean("isfromfacebooklogin" + EMAIL, false));
		assertFalse(prefs.getBoolean("isGuestlogin", true));

		assertEquals("Hi Asha Rao", greeting(AppRunner.toMap()));
	}

	@Test
	public void cancelledSignInLeavesTheUserAGuest() throws Exception {
		withSettings("name=Asha Rao\nemail=" + EMAIL + "\nlink=http://127.0.0.1:8089/profile/asha\n"
				+ "photo=http://127.0.0.1:8089/photo.png?sz=50\ncancel=true\n", () -> {
			Activity login = loginScreenAsGuest();
			login.findViewById(R.id.login_google).performClick();
			// There is no activity start to wait for here, so the app runs for a fixed 2000 ms.
			AppRunner.pump(2000);
			login.findViewById(R.id.login_facebook).performClick();
			AppRunner.pump(2000);
			AppRunner.shot(login, "signin-cancelled-login");
			assertNull(shadowOf(login).getNextStartedActivity());
			assertFalse(login.isFinishing());
			// The default is false, so this passes only if the guest flag is still written as
			// true.
			assertTrue(prefs().getBoolean("isGuestlogin", false));
			assertEquals("guest", prefs().getString("user_key", null));

			Activity map = AppRunner.toMap();
			AppRunner.shot(map, "signin-cancelled-next-launch");
			assertEquals("Hi Guest", greeting(map));
		});
	}

	/** Login answers "not registered" only for an unknown e-mail: a known user signing in again is not registered again. */
	@Test
	public void aKnownUserSignsInAgainWithoutRegistering() throws Exception {
		Activity login = loginScreenAsGuest();
		login.findViewById(R.id.login_google).performClick();
		Activity map = nextWhenStarted(login);
		assertEquals(1, ShadowLog.getLogsForTag(REGISTER_LOG).size());

		// Sign Out on the map opens the login screen and lets go of the Google account.
		assertEquals("Sign Out", ((TextView) map.findViewById(R.id.sign_out)).getText().toString());
		map.findViewById(R.id.signoutImage).performClick();
		login = AppRunner.next(map);
		assertTrue(login instanceof LoginActivity);
		assertTrue(map.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity()); // not signed in again by itself

		login.findViewById(R.id.login_google).performClick();
		map = nextWhenStarted(login);
		assertEquals("Hi Asha", greeting(map));
		assertEquals(1, ShadowLog.getLogsForTag(REGISTER_LOG).size());
	}

	/** A registration the server refuses stops the sign-in with the server's message; the user stays a guest. */
	@Test
	public void refusedRegistrationShowsTheServersMessage() throws Exception {
		// The e-mail has no domain. The registration is still sent once, and the server's refusal
		// comes back as a toast.
		withSettings("name=Asha Rao\nemail=asha.rao\nphoto=http://127.0.0.1:8089/photo.png?sz=50\ncancel=false\n", () -> {
			Activity login = loginScreenAsGuest();
			login.findViewById(R.id.login_google).performClick();
			// Waits for the first toast, for at most 600 × 100 ms = 60 s of app time.
			for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null; i++) {
				AppRunner.pump(100);
			}
			assertEquals("Please enter a valid email id", ShadowToast.getTextOfLatestToast());
			// The extra second gives a late activity start time to show before asserting there is
			// none.
			AppRunner.pump(1000);
			assertNull(shadowOf(login).getNextStartedActivity());
			assertEquals(1, ShadowLog.getLogsForTag(REGISTER_LOG).size());
			// After a refused registration user_key is empty, not "guest" as after a cancelled
			// sign-in.
			assertEquals("", prefs().getString("user_key", null));
			assertTrue(prefs().getBoolean("isGuestlogin", false));
		});
	}

	/** From the launcher as a new user: welcome, module map (guest), its Sign In, the login screen. */
	private static Activity loginScreenAsGuest() {
		Activity map = AppRunner.toMap();
		assertEquals("Hi Guest", greeting(map));
		// The view that says "Sign Out" for a signed-in user says "Sign In" for a guest. The click
		// goes to signoutImage beside it.
		assertEquals("Sign In", ((TextView) map.findViewById(R.id.sign_out)).getText().toString());
		map.findViewById(R.id.signoutImage).performClick();
		Activity login = AppRunner.next(map);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/** Runs the app until {@code from} starts another activity (the sign-in talks to the server), then follows it. */
	private static Activity nextWhenStarted(Activity from) {
		// peekNextStartedActivity leaves the start in place for next(). The wait is capped at 600
		// × 100 ms = 60 s of app time.
		for (int i = 0; i < 600 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			AppRunner.pump(100);
		}
		return AppRunner.next(from);
	}

	private static String greeting(Activity map) {
		return ((TextView) map.findViewById(R.id.user_text)).getText().toString();
	}

	/**
	 * Like Runnable, but the steps may throw checked exceptions and assertion errors through
	 * withSettings.
	 */
	private interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps with the sign-in stand-ins reading the given account settings. */
	private static void withSettings(String settings, Steps steps) throws Exception {
		File file = File.createTempFile("signin", ".properties");
		Files.write(file.toPath(), settings.getBytes("UTF-8"));
		// System.setProperty throws on a null value, so a property that was unset is cleared
		// instead of restored.
		String before = System.getProperty("signin.properties");
		System.setProperty("signin.properties", file.getPath());
		try {
			steps.run();
		} finally {
			if (before == null) System.clearProperty("signin.properties");
			else System.setProperty("signin.properties", before);
			// Restoring the property and deleting the file in finally keeps a failed test from
			// changing the account later tests sign in with.
			file.delete();
		}
	}
}
