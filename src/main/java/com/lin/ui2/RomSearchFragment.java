/*
 * Hosts the rom search screen: three result tabs in a ViewPager, a header strip of tab titles, and
 * a search box placed in the action bar. A search from the keyboard's search key or from the
 * search menu item goes through performSearch to whichever tab is showing. RomSearchPageListener
 * keeps the header in step with the pager and loads a tab the first time it is selected. fragments
 * and headView are shared with that listener.
 */
package com.lin.ui2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lin.R;
import com.lin.activity.FixedSpeedScroller;
import com.lin.adapter.TabPagerAdapter;
import com.lin.util.EmulatorLauncher;
import com.lin.view.MyHeadView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RomSearchFragment extends AdViewFragment implements EditText.OnEditorActionListener {
	private ViewPager pager;
	/**
	 * Public so RomSearchPageListener can select tabs and move the indicator.
	 */
	public MyHeadView headView;
	private EditText searchEdit;
    /**
     * The index in this list equals the pager position; performSearch and the page listener both
     * look tabs up by that index.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_pager, null);
        pager = (ViewPager) view.findViewById(R.id.pager);
        headView = (MyHeadView) view.findViewById(R.id.header);
        headView.setTitles(getResourcesSafe()
                .getStringArray(R.array.rom_search_title));
        headView.setViewPager(pager);
        // 设置搜索框
        ActionBar actionBar = ((ActionBarActivity) getActivity())
                .getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        // The search box lives in the action bar's custom view, not in this fragment's layout.
        searchEdit = (EditText) actionBar.getCustomView().findViewById(
                R.id.search_edit);
        searchEdit.setOnEditorActionListener(this);
        
        // Only the first tab loads on creation. The other two load when first selected, through
        // loadIfNeeded. A re-created view starts from an empty list.
        fragments.clear();
        fragments.add(RomSearchListFragment.newInstance(
                1, true));
        fragments.add(RomSearchListFragment.newInstance(
                2,false));
        fragments.add(RomSearchListFragment.newInstance(
                3,false));
        PagerAdapter adapter = new TabPagerAdapter(getActivity()
                .getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new RomSearchPageListener(this));

        headView.setSelectedTab(0);

        // ViewPager raises a limit below 1 to 1, so the neighbouring tab is still built, though it
        // loads only when selected.
        pager.setOffscreenPageLimit(0);

        // The page margin, the replacement scroller and the ad share one try block. If any step
        // throws, the later steps are skipped and the trace is printed, but the view is still
        // returned.
        try {
            pager.setPageMargin(EmulatorLauncher.dpToPx(getActivity(),6));
            Field mScroller;
            // Swaps ViewPager's private scroller field for a FixedSpeedScroller by reflection, so
            // page changes animate with that scroller on an accelerate-decelerate curve.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
            FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(),
                    sInterpolator);
            mScroller.set(pager, scroller);

            // 添加广告
            addAdView(view.findViewById(R.id.adLayout));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public final void initView(View view) {

    }

    @Override
    public final String getTitle() {
        return getString(R.string.rom_search);
    }

    @Override
    public final void loadData() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_rom_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean hasItem = true;
        int itemID = item.getItemId();
        if (itemID == R.id.search) {
            performSearch();
        } else {
            hasItem = super.onOptionsItemSelected(item);
        }
        return hasItem;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    /**
     * Trims the text and ignores empty input: "  mario " searches mario, while "   " does nothing.
     * The cast holds because every entry in fragments is a RomSearchListFragment. The soft
     * keyboard is hidden after the search starts.
     */
    private void performSearch() {
        String key = searchEdit.getText().toString().trim();
        if (key.length() > 0) {
            RomSearchListFragment fragment = (RomSearchListFragment) fragments.get(pager.getCurrentItem());
            fragment.search(key);
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }
}
