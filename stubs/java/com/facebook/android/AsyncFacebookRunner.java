/*
 * Stand-in for com.facebook.android.AsyncFacebookRunner (the Facebook Android SDK's old request runner;
 * see Facebook.java). request("me") answers on the main looper with the profile JSON (name, email,
 * link) of the account in the sign-in settings file, once the Facebook session holds a token.
 */
package com.facebook.android;

import android.os.Handler;
import android.os.Looper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncFacebookRunner {

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(final String graphPath, final RequestListener listener) {
		// Calls the listener on the main thread; the real runner calls it from a background thread
		// it starts.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!"me".equals(graphPath) || !fb.isSessionValid()) {
					listener.onFacebookError(new FacebookError("Cannot answer " + graphPath + " without a signed-in session"), null);
					return;
				}
				Properties account = Facebook.settings();
				try {
					JSONObject me = new JSONObject();
					me.put("name", account.getProperty("name"));
					me.put("email", account.getProperty("email"));
					me.put("link", account.getProperty("link"));
					listener.onComplete(me.toString(), null);
				} catch (JSONException e) {
					listener.onFacebookError(new FacebookError(e.getMessage()), null);
				}
			}
		});
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
