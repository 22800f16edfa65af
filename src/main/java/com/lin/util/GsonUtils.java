/*
 * Holds one shared Gson instance, rebuilt lazily if it is ever null, and parses any object's
 * toString text into a requested type. Two helpers report whether an activity, or a fragment's
 * host activity, is still usable.
 */
package com.lin.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtils {
	private static Gson gson = new Gson();

	public static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	public static boolean isActivityAlive(Activity activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			return true;
		}
		return false;
	}

	public static boolean isFragmentAlive(Fragment fragment) {
		if (fragment != null) {
			Activity activity = fragment.getActivity();
			if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null for null input or for any parse failure, after printing the stack trace. T is
	 * inferred from the caller's assignment.
	 */
	public static <T> T parseJson(Object json, Type t) {
		if (json != null) {
			try {
				Gson gson = getGson();
				return gson.fromJson(json.toString(), t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
