/*
 * Stand-in for com.google.android.gms.common.GooglePlayServicesClient (Google Play services, which no
 * Maven Central package serves): the two callback interfaces a client reports through.
 */
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
