/*
 * Stand-in for the banner ad view: the ad slot gets a plain blank view that takes no room.
 */
package com.lin.ad;

import android.app.Activity;
import android.view.View;
import android.widget.Space;

public class AdBannerView {

	public View create(Activity act) {
		return new Space(act);
	}
}
