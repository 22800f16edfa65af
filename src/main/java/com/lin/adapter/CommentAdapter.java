/*
 * Binds Comment entries to item_comment rows, reusing a CommentHolder stored in the row's tag so
 * that the three TextViews are looked up once per inflated row. Content text goes through
 * RequestFactory.toSpannable with the host's resources and a size fixed at construction.
 */
package com.lin.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lin.R;
import com.lin.tools.RequestFactory;
import com.lin.entity.Comment;
import com.lin.ui2.BaseFragment;
import com.lin.util.EmulatorLauncher;

import java.util.ArrayList;

public final class CommentAdapter extends BaseListAdapter<Comment> {

	private Resources resources;
	private int emojiSize;

	public CommentAdapter(ArrayList<Comment> comments, BaseFragment host) {
		super(comments, host);
		resources = host.getResources();
		// Computed once from 20 here and passed as the size argument on every bind.
		emojiSize = EmulatorLauncher.dpToPx(host.getActivity(), 20);
	}

	@Override
	public View bindView(Comment data, LayoutInflater inflater, int position,
			View convertView, ViewGroup root) {
		CommentHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment, null);
			holder = new CommentHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_comment_iname);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.item_comment_content);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.item_comment_time);

			convertView.setTag(holder);
		} else {
			// Only freshly inflated rows get a holder, so any recycled row must already carry one
			// in its tag, or this cast fails.
			holder = (CommentHolder) convertView.getTag();
		}
		// A null or empty niceName falls back to the one_stranger string resource.
		if (TextUtils.isEmpty(data.niceName)) {
			holder.nameText.setText(R.string.one_stranger);
		} else {
			holder.nameText.setText(data.niceName);
		}
		holder.timeText.setText(data.time);
		holder.contentText.setText(RequestFactory.toSpannable(data.content,
				resources, emojiSize));
		return convertView;
	}

}
