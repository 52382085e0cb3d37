/*
 * Stand-in for com.facebook.android.Facebook (the Facebook Android SDK's old Facebook class; the SDK
 * comes only as an AAR that needs the support library and facebook.com). authorize() stands in for
 * the login dialog: it returns to the activity through onActivityResult, as the SDK's login activity
 * does, and the app's authorizeCallback() then calls DialogListener.onComplete with a new access token,
 * or onCancel when the sign-in settings file says cancel=true. AsyncFacebookRunner answers the "me"
 * request from the same file.
 *
 * The settings file is the path in the system property "signin.properties", else
 * stubs/signin.properties relative to the working directory (the project root under Maven). Keys:
 * name, email, photo, link, cancel.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.UUID;

public class Facebook {

	private static final int AUTHORIZE_REQUEST_CODE = 32665;
	private static final long TOKEN_LIFETIME_SECONDS = 60L * 24 * 60 * 60;

	private String accessToken;
	private long accessExpires;
	private DialogListener authorizeListener;

	/**
	 * The app id is ignored; the real class throws IllegalArgumentException when it is null.
	 */
	public Facebook(String appId) {
	}

	static Properties settings() {
		Properties settings = new Properties();
		String path = System.getProperty("signin.properties", "stubs/signin.properties");
		try (InputStream in = new FileInputStream(path)) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("sign-in settings not readable: " + path, e);
		}
		return settings;
	}

	public void authorize(final Activity activity, String[] permissions, DialogListener listener) {
		authorizeListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				int resultCode = Activity.RESULT_CANCELED;
				Intent data = null;
				if (!Boolean.parseBoolean(settings().getProperty("cancel"))) {
					resultCode = Activity.RESULT_OK;
					data = new Intent().putExtra("access_token", UUID.randomUUID().toString())
							.putExtra("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
				}
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, AUTHORIZE_REQUEST_CODE, resultCode, data);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != AUTHORIZE_REQUEST_CODE || authorizeListener == null) {
			return;
		}
		DialogListener listener = authorizeListener;
		authorizeListener = null;
		if (resultCode != Activity.RESULT_OK) {
			listener.onCancel();
			return;
		}
		Bundle values = data.getExtras();
		setAccessToken(values.getString("access_token"));
		setAccessExpires(System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000);
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
