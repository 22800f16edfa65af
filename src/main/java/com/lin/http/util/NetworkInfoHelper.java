/*
 * Looks the service up once in the constructor and asks it for the active network each time
 * isConnected is called.
 */
package com.lin.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network from the ConnectivityManager.
 */
public final class NetworkInfoHelper {

	private ConnectivityManager manager;

	public NetworkInfoHelper(Context context) {
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isConnected() {
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network at all, for example in airplane mode, gives false.
		return info != null && info.isConnected();
	}
}
