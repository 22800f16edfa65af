/*
 * Stand-in for the banner ad view: the ad slot gets a plain blank view.
 */
package com.lin.ad;

import android.app.Activity;
import android.view.View;

public class AdBannerView {

	public View create(Activity act) {
		return new View(act);
	}
}
