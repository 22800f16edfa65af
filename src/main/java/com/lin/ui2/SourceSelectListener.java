/*
 * Maps the chosen row of the source dialog to the URL at the same index and starts its download.
 */
package com.lin.ui2;

import com.lin.ui.ItemSelectedListener;

final class SourceSelectListener implements ItemSelectedListener {
	private SourceDownloadFragment fragment;
	private final String[] items;

	SourceSelectListener(SourceDownloadFragment sourceDownloadFragment,
			String[] items) {
		this.fragment = sourceDownloadFragment;
		this.items = items;

	}

	@Override
	public final void onItemSelected(int index) {
		fragment.downloadUrl(this.items[index]);
	}
}
