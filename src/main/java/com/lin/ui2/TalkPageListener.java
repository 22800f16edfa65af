/*
 * Keeps the talk screen's header in step with its ViewPager. When a tab is selected, it asks that
 * tab's TalkListFragment to load once; positions index TalkPagerFragment.fragments.
 */
package com.lin.ui2;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class TalkPageListener implements OnPageChangeListener {

    private TalkPagerFragment owner;

    TalkPageListener(TalkPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        owner.headView.setSelectedTab(position);
        TalkListFragment fragment = (TalkListFragment) owner.fragments
                .get(position);
        fragment.loadIfNeeded();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {
        // positionOffset is the fraction of the swipe toward the next page, so the indicator moves
        // continuously.
        owner.headView.scrollIndicator(position, positionOffset);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
