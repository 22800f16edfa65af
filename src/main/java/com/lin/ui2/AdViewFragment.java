/*
 * Makes the same ad choice as AdBaseFragment, but for plain BaseFragment screens: it accepts any
 * root view and adds the ad only when that root is a ViewGroup.
 */
package com.lin.ui2;

import android.view.View;
import android.view.ViewGroup;

import com.lin.ad.AdBannerView;
import com.lin.ad.AdFallbackView;
import com.lin.util.GlobalState;

public abstract class AdViewFragment extends BaseFragment {

	public final void addAdView(View root) {
		// A null root or a root that is not a container is ignored without error.
		if (root == null) {
			return;
		}
		if (root instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) root;
			if (GlobalState.adState == 1) {
				parent.addView(new AdBannerView().create(getActivity()));
			} else {
				parent.addView(new AdFallbackView().create(getActivity()));
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
