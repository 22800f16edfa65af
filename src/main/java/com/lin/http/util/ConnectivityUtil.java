/*
 * Static settings shared by the whole process, plus two helpers: a network check that builds a
 * fresh NetworkInfoHelper on each call, and the user agent text.
 */
package com.lin.http.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Global paths set by MApplication, the server setting and the network state.
 */
public final class ConnectivityUtil {

	/**
	 * Must be set before getUserAgent is called; otherwise the agent text begins with "null".
	 */
	public static String appName;

	/** <storage>/newrom */
	public static String rootPath;

	/** <rootPath>/cacheImage/, the image and photo cache. */
	public static String cachePath;

	/** The app's server; runs and tests point it at their own server. */
	public static String server = "http://203.0.113.10/nes.action";

	public static boolean isNetworkConnected(Context context) {
		return new NetworkInfoHelper(context).isConnected();
	}

	/**
	 * The user agent sent with every request: app name and version, Android release and model.
	 */
	public static String getUserAgent(Context context) {
		// Stays empty when the package lookup throws, which gives an agent such as "App/ (Android
		// ...)".
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}
}
