/*
 * After a successful upvote, records the ROM id in GlobalState.sentIds so the fragment refuses
 * repeats, and raises the local up count and its label by one.
 */
package com.lin.ui2;

import com.lin.app.MApplication;
import com.lin.request.callback.BaseRequestCallback;
import com.lin.util.GlobalState;

final class UpvoteCallback extends BaseRequestCallback {

	private CommentFragment fragment;

	UpvoteCallback(CommentFragment fragment,
			                  BaseFragment baseFragment) {
		super(baseFragment);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess() {
		GlobalState.sentIds.add(fragment.rom.id + "");
		fragment.rom.up = fragment.rom.up + 1;
		fragment.upCountView.setText(MApplication.getInstance().getString(2131493071)
				                             + fragment.rom.up);
	}
}
