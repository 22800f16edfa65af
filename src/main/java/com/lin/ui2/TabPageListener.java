/*
 * Keeps RomTabsFragment's header in step with its pager. Scrolling moves the header indicator by
 * the page offset, and selecting a page marks its tab and asks that page to load if needed.
 */
package com.lin.ui2;

import android.support.v4.view.ViewPager;

final class TabPageListener implements ViewPager.OnPageChangeListener {
	private RomTabsFragment fragment;

	TabPageListener(RomTabsFragment romTabsFragment) {
		fragment = romTabsFragment;
	}

	@Override
	public final void onPageSelected(int position) {
		fragment.headView.setSelectedTab(position);
		// The cast holds because every page the fragment adds is a RomListFragment.
		RomListFragment listFragment = (RomListFragment) fragment.fragments
				.get(position);
		listFragment.loadIfNeeded();
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		fragment.headView.scrollIndicator(position, positionOffset);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}
}
