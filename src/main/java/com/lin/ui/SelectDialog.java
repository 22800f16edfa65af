/*
 * Presents an array of strings as tappable rows in a titleless dialog and reports the chosen row's
 * index to an ItemSelectedListener, then dismisses. onCreateDialog builds one row per item and
 * tags each row with its position, which onClick reads back. ImagePicker uses it to choose the
 * image source.
 */
package com.lin.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lin.R;
import com.lin.util.EmulatorLauncher;
import com.lin.util.GsonUtils;

public final class SelectDialog extends SafeDialogFragment implements View.OnClickListener {

	private String[] items;

	private Object extra;

	private ItemSelectedListener listener;

	public final void setItems(String[] items, Object extra) {
		this.items = items;
		this.extra = null;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View root = LayoutInflater.from(getActivity()).inflate(2130903077, null, false);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		LinearLayout group = (LinearLayout) root.findViewById(R.dimen.notification_subtext_size);
		// setItems must run before show. With null items, as after a recreation, no Dialog is built
		// and the base class turns dialog mode off.
		if (this.items != null) {
			int size = items.length;
			for (int i = 0; i < size; i++) {
				View item = inflater.inflate(2130903076, null);
				TextView tv_message = (TextView) item.findViewById(R.dimen.notification_large_icon_width);
				tv_message.setText(items[i]);
				group.addView(item);
				// Row backgrounds depend on position. With two items, index 0 takes the first
				// branch and index 1 the last. A single item matches only the first branch.
				if (i == 0) {
					item.setBackgroundResource(2130837799);
				} else if (i == size - 1) {
					item.setBackgroundResource(2130837793);
				} else {
					item.setBackgroundResource(2130837796);
				}
				// onClick casts this tag back to int to get the reported index.
				item.setTag(Integer.valueOf(i));
				item.setOnClickListener(this);
			}
		} else {
			return super.onCreateDialog(savedInstanceState);
		}
		
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(root);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The dialog width is the screen width minus 60 dp, wider margins than MessageDialog's 40.
		lp.width = getResources().getDisplayMetrics().widthPixels - EmulatorLauncher.dpToPx(getActivity(), 60);
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}

	@Override
	public final void onClick(View view) {
		FragmentActivity host = getActivity();
		// Without a listener, or when GsonUtils.isActivityAlive rejects the activity, a click does
		// nothing and the dialog stays open.
		if (view.getTag() != null && listener != null && GsonUtils.isActivityAlive(host)) {
			int index = ((Integer) view.getTag()).intValue();
			listener.onItemSelected(index);
			dismiss();
		}
	}

	public final void setListener(ItemSelectedListener listener) {
		this.listener = listener;
	}


}
