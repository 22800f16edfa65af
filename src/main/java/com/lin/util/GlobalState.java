/*
 * Process-wide mutable flags, counters and a set of ids, shared through static fields.
 */
package com.lin.util;

import java.util.HashSet;
import java.util.Set;

public final class GlobalState {

	public static boolean romsChanged;

	public static int adState = 0;

	public static int baiduCheck = 0;

	public static Set<String> sentIds = new HashSet<String>();

}
