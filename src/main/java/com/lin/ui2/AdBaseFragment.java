/*
 * Adds one ad view to a list fragment's layout, choosing the banner or the fallback view from the
 * shared GlobalState.adState flag.
 */
package com.lin.ui2;

import android.view.ViewGroup;

import com.lin.ad.AdBannerView;
import com.lin.ad.AdFallbackView;
import com.lin.util.GlobalState;

public abstract class AdBaseFragment<V> extends LoaderListFragment<V> {

	public final void addAdView(ViewGroup parent) {
		if (GlobalState.adState == 1) {
			parent.addView(new AdBannerView().create(getActivity()));
		} else {
			parent.addView(new AdFallbackView().create(getActivity()));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
