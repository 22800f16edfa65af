/*
 * Holds two int style resource id constants for the app themes.
 */
package com.lin.httprequest;

public final class R$style {

	public static final int AppBaseTheme = 2131558539;

	public static final int AppTheme = 2131558540;

}
