package com.lin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Held by reference; the page count follows this list.
	 */
	private List<Fragment> fragments;

	public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns null only when getCount() is 0, so the pager asks for no page then.
		if (fragments == null || fragments.size() == 0) {
			return null;
		}
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// No title list is kept here; the tab strip holds the titles.
		return super.getPageTitle(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return fragments == null ? 0 : fragments.size();
	}
}
