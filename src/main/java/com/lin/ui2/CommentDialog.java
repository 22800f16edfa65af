/*
 * Dialog for writing a comment. It has an input field, a grid of emoji that inserts bracketed
 * names into the text, two buttons that switch between the primary and secondary emoji sets, and a
 * submit control. Non-empty trimmed text goes to the CommentSubmitListener set beforehand, and
 * then the dialog closes. The field and keyboard manager are package-visible so ShowKeyboardTask
 * and EmojiItemClickListener can use them.
 */
package com.lin.ui2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.lin.R;
import com.lin.adapter.ImageAdapter;
import com.lin.ui.SafeDialogFragment;
import com.lin.util.EmojiMap;
import com.lin.util.EmulatorLauncher;
import com.lin.util.GsonUtils;

public final class CommentDialog extends SafeDialogFragment implements View.OnClickListener {

	private GridView emojiGrid;
	private Button primaryEmojiButton;
	private Button secondaryEmojiButton;
	EditText inputText;
	InputMethodManager inputMethodManager;
	private CommentSubmitListener submitListener;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View layout = LayoutInflater.from(getActivity()).inflate(
				2130903071, null, false);
		emojiGrid = (GridView) layout.findViewById(R.dimen.highlight_alpha_material_light);
		inputText = (EditText) layout.findViewById(R.dimen.hint_alpha_material_light);
		primaryEmojiButton = (Button) layout.findViewById(R.dimen.highlight_alpha_material_colored);
		secondaryEmojiButton = (Button) layout.findViewById(R.dimen.highlight_alpha_material_dark);
		layout.findViewById(R.dimen.hint_alpha_material_dark).setOnClickListener(this);
		layout.findViewById(R.dimen.highlight_alpha_material_colored).setOnClickListener(this);
		layout.findViewById(R.dimen.highlight_alpha_material_dark).setOnClickListener(this);
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(layout);
		// The dialog opens on the primary set with its button selected; onClick keeps button
		// selection and grid contents in step the same way.
		setEmojiSet(EmojiMap.primaryEmojis);
		primaryEmojiButton.setSelected(true);
		secondaryEmojiButton.setSelected(false);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The focus and keyboard request is posted to the field so it runs later on the UI thread,
		// after the dialog has been set up.
		inputText.post(new ShowKeyboardTask(this));
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		int width = this.getResources().getDisplayMetrics().widthPixels;
		// Dialog width is the screen width less dpToPx(20). For example, on a 1080-pixel screen
		// where that gives 60, the window is 1020 pixels wide.
		width = width - EmulatorLauncher.dpToPx(getActivity(), 20);
		wl.width = width;
		dialog.getWindow().setAttributes(wl);
		return dialog;
	}

	/**
	 * A fresh adapter and click listener are built from the same SparseArray, so grid positions
	 * always map into the set being shown.
	 */
	private void setEmojiSet(SparseArray<String> emojis) {
		ImageAdapter gridAdapter = new ImageAdapter(
				getActivity(), emojis);
		emojiGrid.setAdapter(gridAdapter);
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this, emojis));
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {

		case R.dimen.hint_alpha_material_dark:
			String value = inputText.getText().toString().trim();
			// Whitespace-only input counts as empty: a toast is shown if the activity is alive,
			// and the dialog stays open.
			if (value.length() == 0) {
				if (GsonUtils.isActivityAlive(getActivity()))
					Toast.makeText(getActivity(), 2131493104, 500).show();
				return;
			}
			// Without a listener the text is dropped, but the dialog still dismisses.
			if (submitListener != null) {
				submitListener.submitComment(value);
			}
			dismiss();
			break;

		case R.dimen.highlight_alpha_material_colored:
			primaryEmojiButton.setSelected(true);
			secondaryEmojiButton.setSelected(false);

			setEmojiSet(EmojiMap.primaryEmojis);
			break;

		case R.dimen.highlight_alpha_material_dark:
			primaryEmojiButton.setSelected(false);
			secondaryEmojiButton.setSelected(true);
			setEmojiSet(EmojiMap.secondaryEmojis);
			break;
		}
	}

	public final void setSubmitListener(CommentSubmitListener listener) {
		submitListener = listener;
	}
}
