/*
 * Builds a tabbed screen of three RomListFragment pages joined to a MyHeadView header. createView
 * builds the pages and sets the pager adapter, plus a TabPageListener that keeps header and page
 * in step. It then swaps the pager's private scroller for a FixedSpeedScroller through reflection
 * and adds the ad view. The page list is a package field because TabPageListener reads it by
 * position. The options menu adds one item that opens the search list screen.
 */
package com.lin.ui2;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lin.R;
import com.lin.activity.FixedSpeedScroller;
import com.lin.adapter.TabPagerAdapter;
import com.lin.util.EmulatorLauncher;
import com.lin.util.UriBuilder;
import com.lin.view.MyHeadView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RomTabsFragment extends AdViewFragment {
	public MyHeadView headView;
	private ViewPager viewPager;
	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public final View createView(LayoutInflater inflater) {
		View view = inflater.inflate(2130903064, null);
		viewPager = (ViewPager) view.findViewById(R.dimen.abc_text_size_display_2_material);
		headView = (MyHeadView) view.findViewById(R.dimen.abc_text_size_display_1_material);
		headView.setTitles(getResourcesSafe().getStringArray(
				2131623966));
		headView.setViewPager(viewPager);

		// Cleared first so a second createView call does not leave six pages behind.
		fragments.clear();
		// Only the first page is created with true and the others with false; TabPageListener
		// calls loadIfNeeded on a page when it is selected.
		fragments.add(RomListFragment.newInstance(1, true));
		fragments.add(RomListFragment.newInstance(2, false));
		fragments.add(RomListFragment.newInstance(3, false));
		// A limit of 2 keeps all three pages alive, whichever page is shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new TabPagerAdapter(getActivity()
				.getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new TabPageListener(this));
		headView.setSelectedTab(0);

		try {// viewpager切换速度
			viewPager.setPageMargin(EmulatorLauncher.dpToPx(
					getActivity(), 6));
			Field mScroller;
			// Looked up by name inside ViewPager; if the field is missing, the exception skips the
			// rest of this block, including addAdView.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewPager.getContext(), sInterpolator);
			mScroller.set(viewPager, scroller);
			addAdView(view.findViewById(R.dimen.abc_text_size_display_3_material));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public final void initView(View view) {

	}

	@Override
	public final void loadData() {

	}

	@Override
	public final String getTitle() {
		return getQueryParam("title");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(2131689478, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 2131165389) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(UriBuilder.build(
							"searchlist", null))));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
