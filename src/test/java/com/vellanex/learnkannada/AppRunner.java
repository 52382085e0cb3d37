package com.vellanex.learnkannada;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.vellanex.learnkannada.activity.Welcome_Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.time.Duration;

import webstub.WebServiceStub;

/** Runs the app as its host would: the launcher intent, the intents it starts, the looper and the background tasks. */
public class AppRunner {

	/** Starts the activity that the manifest names for MAIN/LAUNCHER. */
	public static Activity launch() {
		// Limits resolution to this app's own activities, so another package's launcher entry is
		// never picked.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(main);
	}

	/** Starts the activity that the manifest maps the intent to, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// Null means no activity in the manifest matches the intent, and that fails the test here
		// rather than later.
		ResolveInfo ri = pm.resolveActivity(intent, 0);
		if (ri == null) throw new AssertionError("no activity for " + intent);
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
			// setup() takes the activity through create, start and resume until visible; the pump
			// then runs what those steps posted.
			Activity a = Robolectric.buildActivity(c, intent).setup().get();
			pump(300);
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Follows the next activity that {@code from} started. */
	public static Activity next(Activity from) {
		// Each call consumes the intent it returns, so two calls follow two different starts.
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null) throw new AssertionError("nothing started from " + from);
		return start(i);
	}

	/** Lets the main looper's timers and the background tasks run for about {@code ms} of app time. */
	public static void pump(long ms) {
		// Steps of 50 ms, rounded up: 300 gives 6 steps, 120 gives 3 (150 ms of app time); 0 or
		// less runs only the final idle.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				// idleFor moves only the looper's clock, so a short real sleep lets background
				// threads get on; 3000 ms of app time costs about 300 ms of real time.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt ends the pump early and skips the final idle.
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the launcher, past the splash screen, to the welcome page of a first run. */
	public static Activity toWelcome() {
		Activity splash = launch();
		pump(3000);
		Activity welcome = next(splash);
		if (!(welcome instanceof Welcome_Activity)) throw new AssertionError("not the welcome page: " + welcome);
		return welcome;
	}

	/** From the launcher through the welcome page's Next, as a guest: the module map. */
	public static Activity toMap() {
		Activity welcome = toWelcome();
		welcome.findViewById(R.id.next_imageView).performClick();
		return next(welcome);
	}

	/** The app's own preferences. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
	}

	/** Starts the web-service stand-in on the app's fixed address, 127.0.0.1:8089, waiting while another run on this machine holds the port. */
	public static WebServiceStub startServer() throws Exception {
		// 601 attempts, 500 ms apart: about five minutes before the BindException is thrown.
		for (int i = 0; ; i++) {
			try {
				return WebServiceStub.start(8089);
			} catch (BindException busy) {
				if (i == 600) throw busy;
				Thread.sleep(500);
			}
		}
	}

	/** Saves a picture of the activity's window under target/screens/. */
	public static void shot(Activity a, String name) throws Exception {
		shot(a.getWindow().getDecorView(), name);
	}

	/** Saves a picture of the dialog's own window under target/screens/. */
	public static void shot(Dialog d, String name) throws Exception {
		shot(d.getWindow().getDecorView(), name);
	}

	private static void shot(View root, String name) throws Exception {
		// createBitmap rejects a zero size, so a view not yet laid out is saved as 1x1.
		Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		new File("target/screens").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
			// PNG is lossless, so the quality 100 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}
