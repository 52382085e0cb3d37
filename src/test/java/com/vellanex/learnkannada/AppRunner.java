package com.vellanex.learnkannada;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Runs the app as its host would: the launcher intent, the intents it starts, the looper and the background tasks. */
public class AppRunner {

	/** Starts the activity that the manifest names for MAIN/LAUNCHER. */
	public static Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(main);
	}

	/** Starts the activity that the manifest maps the intent to, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ResolveInfo ri = pm.resolveActivity(intent, 0);
		if (ri == null) throw new AssertionError("no activity for " + intent);
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
			Activity a = Robolectric.buildActivity(c, intent).setup().get();
			pump(300);
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Follows the next activity that {@code from} started. */
	public static Activity next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null) throw new AssertionError("nothing started from " + from);
		return start(i);
	}

	/** Lets the main looper's timers and the background tasks run for about {@code ms} of app time. */
	public static void pump(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves a picture of the activity's window under target/screens/. */
	public static void shot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		new File("target/screens").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}
