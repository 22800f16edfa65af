/*
 * Inserts the clicked emoji's name at the cursor of the comment field, wrapped in brackets and
 * rendered as a span.
 */
package com.lin.ui2;

import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.lin.tools.RequestFactory;
import com.lin.util.EmulatorLauncher;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	private CommentDialog dialog;
	private final SparseArray<String> emojiSet;

	EmojiItemClickListener(CommentDialog dialog, SparseArray<String> emojis) {
		this.dialog = dialog;
		emojiSet = emojis;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The grid position is taken as an index into the SparseArray in key order, so the adapter
		// must list the set in that same order.
		int key = emojiSet.keyAt(position);
		String value = emojiSet.get(key);

		// The name goes in with its two brackets.
		if (dialog.inputText.getText().toString().length() + value.length() + 2 <= 140) {
			String text = "[" + value + "]";
			SpannableString spannableString = RequestFactory.toSpannable(text,
					dialog.getResources(), EmulatorLauncher.dpToPx(dialog.getActivity(), 20));
			int start = dialog.inputText.getSelectionStart();
			dialog.inputText.getText().insert(start, spannableString);
		}
	}
}
