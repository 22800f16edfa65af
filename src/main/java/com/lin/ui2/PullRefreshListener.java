/*
 * On a pull gesture, puts the layout into its refreshing state before asking the fragment to
 * reload.
 */
package com.lin.ui2;

import com.lin.pull.PullRefreshCallback;

final class PullRefreshListener implements PullRefreshCallback {

	private PullListFragment listFragment;
	PullRefreshListener(PullListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public final void onRefresh() {
		this.listFragment.pullLayout.startRefresh();
		this.listFragment.onRefresh();
	}
}
