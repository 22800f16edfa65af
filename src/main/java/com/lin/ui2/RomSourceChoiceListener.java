/*
 * Starts a download from the source the user picks: the dialog row selects the string in items
 * that goes to downloadUrl.
 */
package com.lin.ui2;

import com.lin.ui.ItemSelectedListener;

/**
 * Item选择事件处理器
 */
final class RomSourceChoiceListener implements ItemSelectedListener {

	private RomDownloadFragment target;
	private final String[] items;

	RomSourceChoiceListener(RomDownloadFragment target, String[] items) {
		this.target = target;
		this.items = items;
	}

	@Override
	public final void onItemSelected(int position) {
		// Position indexes the items array directly and must be within its bounds.
		target.downloadUrl(items[position]);

	}

}
