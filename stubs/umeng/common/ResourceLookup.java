/*
 * Stand-in for the SDK's resource lookup: finds the app's string resource ids by name.
 */
package umeng.common;

import android.content.Context;

public class ResourceLookup {

	private final Context context;

	private ResourceLookup(Context context) {
		this.context = context;
	}

	public static ResourceLookup getInstance(Context context) {
		return new ResourceLookup(context);
	}

	public int resolveId(String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
