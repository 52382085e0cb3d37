/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services, which no Maven
 * Central package serves). The only failure the stand-in PlusClient reports is SIGN_IN_REQUIRED; its
 * resolution stands in for the account picker. startResolutionForResult picks the account written in
 * the sign-in settings file and remembers it as the app's default account (read by PlusClient on
 * connect), then returns to the activity through onActivityResult(requestCode, RESULT_OK, null), as the
 * real picker does. With cancel=true in the file nothing is picked and the result is RESULT_CANCELED.
 *
 * The settings file is the path in the system property "signin.properties", else
 * stubs/signin.properties relative to the working directory (the project root under Maven). Keys:
 * name, email, photo (a URL ending in a two-digit size, e.g. "?sz=50"), link, cancel.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class ConnectionResult {

	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	// Where the picked default account is kept; the stand-in PlusClient reads the same file.
	private static final String ACCOUNT_PREFS = "com.google.android.gms.plus.account";

	private final int statusCode;

	public ConnectionResult(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isSuccess() {
		return statusCode == SUCCESS;
	}

	/**
	 * Resolves whatever the status code, while the real method starts an intent only when the
	 * result has a resolution.
	 */
	public void startResolutionForResult(final Activity activity, final int requestCode)
			throws IntentSender.SendIntentException {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Properties account = new Properties();
				String path = System.getProperty("signin.properties", "stubs/signin.properties");
				try (InputStream in = new FileInputStream(path)) {
					account.load(in);
				} catch (IOException e) {
					throw new IllegalStateException("sign-in settings not readable: " + path, e);
				}
				int resultCode = Activity.RESULT_CANCELED;
				if (!Boolean.parseBoolean(account.getProperty("cancel"))) {
					activity.getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE).edit()
							.putString("email", account.getProperty("email"))
							.putString("name", account.getProperty("name"))
							.putString("photo", account.getProperty("photo"))
							.commit();
					resultCode = Activity.RESULT_OK;
				}
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, requestCode, resultCode, null);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
