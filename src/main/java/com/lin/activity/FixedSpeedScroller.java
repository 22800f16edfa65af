/*
 * Overrides startScroll so the duration argument is ignored and every scroll runs for the time
 * held in the field.
 */
package com.lin.activity;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that ViewPager uses through reflection: every page scroll takes the same fixed time,
 * whatever duration the pager asks for.
 */
public class FixedSpeedScroller extends Scroller {
	/**
	 * Milliseconds for every scroll: a one-page jump and a five-page jump both take 500.
	 */
	private int mDuration = 500;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
