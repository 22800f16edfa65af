/*
 * Stand-in for the emulator's save-slot screen: only the slot file naming, which the app uses to
 * find and clear a game's save slots.
 */
package com.androidemu.leo;

public class StateSlotsActivity {

	// "native12" and slot 3 give "native12.ss3"
	public static String getSlotFileName(String name, int slot) {
		return name + ".ss" + slot;
	}
}
