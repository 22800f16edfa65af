/*
 * After a comment post succeeds, this callback builds a local Comment from the submitted text and
 * the device model. It appends that comment to the detail fragment's list and raises the model's
 * pageSize by one, without refetching the list.
 */
package com.lin.ui2;

import android.os.Build;

import com.lin.entity.Comment;
import com.lin.request.callback.BaseRequestCallback;

final class CommentPostCallback extends BaseRequestCallback {

	private RomDetailFragment fragment;
	private final String content;

	CommentPostCallback(RomDetailFragment fragment, BaseFragment host, String content) {
		super(host);
		this.fragment = fragment;
		this.content = content;
	}

	@Override
	public final void onSuccess() {
		Comment comment = new Comment();
		comment.content = content;
		comment.niceName = Build.MODEL;
		fragment.getLoaderData().getLoaderModel().pageSize += 1;
		fragment.getLoaderData().addItem(comment);
	}

}
