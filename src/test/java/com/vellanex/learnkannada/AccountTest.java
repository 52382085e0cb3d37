package com.vellanex.learnkannada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.vellanex.learnkannada.activity.LoginActivity;
import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import webstub.WebServiceStub;

/** E-mail accounts against the web-service stand-in: register, log in, forgot password, sign out, progress sync. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	WebServiceStub server;

	@Before
	public void startServer() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
		// strings.xml names 127.0.0.1:8089; wait while another run on this machine holds the port.
		for (int i = 0; ; i++) {
			try {
				server = WebServiceStub.start(8089);
				return;
			} catch (java.net.BindException busy) {
				if (i == 600) throw busy;
				Thread.sleep(500);
			}
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void guestRegistersAndSeesTheMap() throws Exception {
		Activity login = guestToLogin();
		login.findViewById(R.id.emaillogin).performClick();
		AppRunner.pump(300);
		login.findViewById(R.id.registration_ll).performClick();
		AppRunner.pump(300);
		type(login, R.id.userfirstnameText, "Asha");
		type(login, R.id.userlastnameText, "Rao");
		type(login, R.id.emailText, "asha@example.com");
		type(login, R.id.passwordText, "secret1");
		AppRunner.shot(login, "account-register");
		login.findViewById(R.id.goNext).performClick();
		Activity map = nextAfterServer(login);
		assertTrue(map instanceof Module_Zigzag_Activity);
		AppRunner.pump(1000);
		AppRunner.shot(map, "account-register-map");
		assertEquals("Hi Asha", ((TextView) map.findViewById(R.id.user_text)).getText().toString());
	}

	// ------------------------------------------------------------ helpers

	/** Launcher, welcome "Next" as a guest, then the side menu's Sign In. */
	private Activity guestToLogin() {
		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		Activity welcome = AppRunner.next(splash);
		welcome.findViewById(R.id.next_imageView).performClick();
		Activity map = AppRunner.next(welcome);
		map.findViewById(R.id.signout).performClick();
		Activity login = AppRunner.next(map);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/** Pumps until the tasks talking to the stand-in have started the next activity, then follows it. */
	private static Activity nextAfterServer(Activity from) {
		for (int i = 0; i < 600 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			AppRunner.pump(100);
		}
		return AppRunner.next(from);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
