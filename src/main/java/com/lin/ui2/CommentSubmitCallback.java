/*
 * On a successful comment post, appends a local Comment to the loader's list, with the posted text
 * as content and the device model as name. The model's pageSize grows by one along with it.
 */
package com.lin.ui2;

import android.os.Build;

import com.lin.entity.Comment;
import com.lin.request.callback.BaseRequestCallback;

final class CommentSubmitCallback extends BaseRequestCallback {

	private CommentFragment fragment;
	private final String text;

	CommentSubmitCallback(CommentFragment fragment,
			                        BaseFragment baseFragment, String text) {
		super(baseFragment);
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public final void onSuccess() {
		Comment comment = new Comment();
		comment.content = text;
		comment.niceName = Build.MODEL;
		fragment.getLoaderData().getLoaderModel().pageSize = fragment.getLoaderData().getLoaderModel().pageSize + 1;
		fragment.getLoaderData().addItem(comment);
	}
}
