/*
 * Stand-in for the update SDK's UmengUpdateAgent: an update check that always finds no update.
 * It only counts the checks (tests read checkCount) and never touches the network.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static boolean updateOnlyWifi = true;
	public static int checkCount;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		checkCount++;
	}
}
