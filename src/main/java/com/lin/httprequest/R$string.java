/*
 * Holds one int resource id constant, named app_name.
 */
package com.lin.httprequest;

public final class R$string {
	public static final int app_name = 2131492877;

}
