package com.vellanex.learnkannada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vellanex.learnkannada.activity.SplashScreen;
import com.vellanex.learnkannada.activity.Welcome_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher intent opens the splash screen, which parses the content and hands on to the welcome page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void launcherShowsSplashThenWelcomeOnFirstRun() throws Exception {
		Activity splash = AppRunner.launch();
		assertTrue(splash instanceof SplashScreen);
		AppRunner.shot(splash, "start-1-splash");
		// The splash parses the content and starts the welcome page while the app runs; pumping
		// 3000 ms lets both happen before next() follows that start.
		AppRunner.pump(3000);
		assertEquals(3, Global.xmlArray.size());
		Activity welcome = AppRunner.next(splash);
		assertTrue(welcome instanceof Welcome_Activity);
		AppRunner.shot(welcome, "start-2-welcome");
	}
}
