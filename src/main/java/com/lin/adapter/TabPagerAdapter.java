package com.lin.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Held by reference; the page count follows this list.
	 */
	private List<Fragment> fragments;

	private FragmentManager fm;

	public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fm = fm;
		this.fragments = fragments;
	}

	/**
	 * After a recreation the pages that the fragment manager brought back take the places of the new
	 * ones in the list, so the owner's page listener reaches the pages that are shown.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
		if (state != null) {
			Bundle bundle = (Bundle) state;
			for (String key : bundle.keySet()) {
				Fragment f = key.startsWith("f") ? fm.getFragment(bundle, key) : null;
				if (f != null && fragments != null) {
					fragments.set(Integer.parseInt(key.substring(1)), f);
				}
			}
		}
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
