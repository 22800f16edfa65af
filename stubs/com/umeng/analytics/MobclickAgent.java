/*
 * Stand-in for the analytics SDK's MobclickAgent: the app reports its pages' resume and pause
 * here; nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
