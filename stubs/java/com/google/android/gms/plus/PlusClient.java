/*
 * Stand-in for com.google.android.gms.plus.PlusClient (Google Play services, which no Maven Central
 * package serves). connect() answers on the main looper: onConnected when the app has a default
 * account, else onConnectionFailed with SIGN_IN_REQUIRED, whose resolution (the stand-in account
 * picker in ConnectionResult) picks the account written in the sign-in settings file. The default
 * account is kept in the app's preferences file "com.google.android.gms.plus.account" until
 * clearDefaultAccount(). disconnect() calls nothing back, as with the real client.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.model.people.Person;

public class PlusClient {

	private final SharedPreferences account;
	private final GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;
	private final GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener;
	private boolean connecting;
	private boolean connected;

	PlusClient(Context context, GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
			GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener) {
		account = context.getSharedPreferences("com.google.android.gms.plus.account", Context.MODE_PRIVATE);
		this.connectionCallbacks = connectionCallbacks;
		this.connectionFailedListener = connectionFailedListener;
	}

	public void connect() {
		if (connected || connecting) {
			return;
		}
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				if (account.getString("email", null) != null) {
					connected = true;
					connectionCallbacks.onConnected(null);
				} else {
					connectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void clearDefaultAccount() {
		account.edit().clear().commit();
	}

	public String getAccountName() {
		return account.getString("email", null);
	}

	public Person getCurrentPerson() {
		if (!connected) {
			return null;
		}
		return new Person(account.getString("name", null), account.getString("photo", null));
	}

	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public static class Builder {

		private final Context context;
		private final GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;
		private final GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
				GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener) {
			this.context = context;
			this.connectionCallbacks = connectionCallbacks;
			this.connectionFailedListener = connectionFailedListener;
		}

		// App activities (moment types) are not written anywhere by the stand-in.
		public Builder setActions(String... actions) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(context, connectionCallbacks, connectionFailedListener);
		}
	}
}
