package com.vellanex.learnkannada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import webstub.WebServiceStub;

/** Google and Facebook sign-in from the login screen, against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialSignInTest {

	private WebServiceStub server;

	@Before
	public void startServer() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		// Another test run on this machine may hold the port for a while.
		for (int tries = 0; server == null; tries++) {
			try {
				server = WebServiceStub.start(8089);
			} catch (java.net.BindException busy) {
				if (tries == 600) throw busy;
				Thread.sleep(500);
			}
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** From the launcher as a new user: welcome, module map (guest), its Sign In, the login screen. */
	private Activity loginScreenAsGuest() {
		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		Activity welcome = AppRunner.next(splash);
		welcome.findViewById(R.id.next_imageView).performClick();
		Activity map = AppRunner.next(welcome);
		assertEquals("Hi Guest", ((TextView) map.findViewById(R.id.user_text)).getText().toString());
		map.findViewById(R.id.signoutImage).performClick();
		Activity login = AppRunner.next(map);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/** Runs the app until {@code from} starts another activity (the sign-in talks to the server), then follows it. */
	private static Activity nextWhenStarted(Activity from) {
		for (int i = 0; i < 600 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			AppRunner.pump(100);
		}
		return AppRunner.next(from);
	}

	@Test
	public void googleSignInRegistersThenLogsIn() throws Exception {
		Activity login = loginScreenAsGuest();
		AppRunner.shot(login, "google-1-login");
		login.findViewById(R.id.login_google).performClick();
		Activity map = nextWhenStarted(login);
		assertTrue(map instanceof Module_Zigzag_Activity);
		AppRunner.pump(500);
		AppRunner.shot(map, "google-2-map");
		assertEquals("Hi Asha", ((TextView) map.findViewById(R.id.user_text)).getText().toString());
	}
}
