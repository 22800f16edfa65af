/*
 * Pairs the fragment class to show with the activity class that hosts it; MApplication.routeIntent
 * reads both fields directly.
 */
package com.lin.app;

public class Route {
	public Route(String host,  Class<?>fragmentClass, Class<?>activityClass, boolean useInternal) {
		this.fragmentClass = fragmentClass;
		this.activityClass = activityClass;
	}

	@SuppressWarnings("rawtypes")
	public Class<?> fragmentClass;

	@SuppressWarnings("rawtypes")
	public Class<?> activityClass;

}
