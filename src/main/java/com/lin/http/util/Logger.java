/*
 * Each call compares its priority with level. With DEBUG set, both log and debug print; raising
 * level to INFO would silence debug only.
 */
package com.lin.http.util;

import android.util.Log;

/**
 * Logcat with one switch for the whole HTTP layer.
 */
public final class Logger {

	private static int level = Log.DEBUG;

	public static boolean isLoggable(int priority) {
		return priority >= level;
	}

	public static void log(String tag, String msg) {
		if (isLoggable(Log.INFO)) {
			Log.i(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (isLoggable(Log.DEBUG)) {
			Log.d(tag, msg);
		}
	}
}
