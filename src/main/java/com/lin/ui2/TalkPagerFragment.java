/*
 * Hosts the talk screen: two TalkListFragment tabs in a ViewPager under a header of titles from
 * the talk array. TalkPageListener keeps the header and pager together and loads the second tab on
 * its first selection. The menu opens the talk input and talk search screens through ACTION_VIEW
 * intents built by UriBuilder.
 */
package com.lin.ui2;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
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

public class TalkPagerFragment extends AdViewFragment {
    /**
     * The pager position equals the index here; TalkPageListener reads tabs from this list, so it
     * is package-private.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    private ViewPager pager;

    /**
     * Public so TalkPageListener can select tabs and move the indicator.
     */
    public MyHeadView headView;

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_pager, null);
        pager = (ViewPager) view.findViewById(R.id.pager);
        headView = (MyHeadView) view.findViewById(R.id.header);
        headView.setTitles(getResourcesSafe().getStringArray(R.array.talk));
        headView.setViewPager(pager);

        // The first tab loads at once. The second loads when first selected. A re-created view
        // starts from an empty list.
        fragments.clear();
        // ptype 0 makes the first tab query without a ptype parameter; the second tab uses ptype
        // 1.
        fragments.add(TalkListFragment.newInstance(
                0, true));
        fragments.add(TalkListFragment.newInstance(
                1,false));

        PagerAdapter adapter = new TabPagerAdapter(getActivity()
                .getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new TalkPageListener(this));

        headView.setSelectedTab(0);

        // ViewPager raises a limit below 1 to 1, so the neighbouring tab is still built, though it
        // loads only when selected.
        pager.setOffscreenPageLimit(0);

        // If the margin, the reflective scroller swap or the ad step throws, the later steps are
        // skipped and the trace is printed; the view is returned either way.
        try {
            pager.setPageMargin(EmulatorLauncher.dpToPx(getActivity(),6));
            Field mScroller;
            // Reflection puts a FixedSpeedScroller into ViewPager's private mScroller field,
            // changing how page switches animate.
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
    public final void loadData() {

    }

    @Override
    public final String getTitle() {
        // The title is the menu title that MainActivity passes as the title query parameter.
        return getQueryParam("title");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_talk, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean hasItem = true;
        int itemID = item.getItemId();
        // Both items open their screens by URI rather than by class, so the target is whichever
        // activity handles that URI.
        if (itemID == R.id.addTalk) {// 我要吐槽
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(UriBuilder.build(
                            "input_awkward", null))));
        } else if (itemID == R.id.search) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(UriBuilder.build(
                            "talksearch", null))));
        } else {
            hasItem = super.onOptionsItemSelected(item);
        }
        return hasItem;
    }
}
