package com.vellanex.learnkannada.networkstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellanex.learnkannada.App;

/**
 * Reads the current connection and stores its text in App, where callers compare it with
 * "Not connected to Internet".
 */
public class NetworkStatus {

	public String getConnectivityStatusString(Context context) {
		String status = "Not connected to Internet";
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when there is no network, hence the null check below.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			// Any other connected type, ethernet included, is reported as "Mobile data enabled".
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				status = "Wifi enabled";
			} else {
				status = "Mobile data enabled";
			}
		}
		((App) context.getApplicationContext()).setNetworkStatus(status);
		// Callers match these strings exactly, so keep the texts unchanged.
		return status;
	}
}
