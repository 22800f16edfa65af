/*
 * Keeps the search screen's header in step with its ViewPager and starts a result tab's first load
 * when that tab is selected.
 */
package com.lin.ui2;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class RomSearchPageListener implements
		OnPageChangeListener {
	private RomSearchFragment owner;

	RomSearchPageListener(RomSearchFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onPageSelected(int position) {
		owner.headView.setSelectedTab(position);

		// 加载数据
		RomSearchListFragment fragment = (RomSearchListFragment) owner.fragments.get(position);
		// This is called on every selection, but loadIfNeeded acts only on the first.
		fragment.loadIfNeeded();
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		owner.headView.scrollIndicator(position, positionOffset);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
