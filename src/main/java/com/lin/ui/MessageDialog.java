/*
 * Shows a titleless confirmation dialog with a message and two clickable views. One view only
 * dismisses; the other calls the ConfirmListener and then dismisses. setMessage and setListener
 * belong before show, since onCreateDialog reads the message when it builds the view. The
 * transparent window background leaves only the inflated layout visible.
 */
package com.lin.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lin.R;
import com.lin.util.EmulatorLauncher;

public final class MessageDialog extends SafeDialogFragment implements View.OnClickListener {

	private String message;
	private Object extra;
	private ConfirmListener listener;

	public final void setMessage(String message, Object extra) {
		this.message = message;
		this.extra = null;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View root = LayoutInflater.from(getActivity()).inflate(2130903075, null, false);
		TextView tv_message = (TextView) root.findViewById(R.dimen.notification_large_icon_width);
		tv_message.setText(this.message);
		root.findViewById(R.dimen.notification_small_icon_background_padding).setOnClickListener(this);
		root.findViewById(R.dimen.notification_small_icon_size_as_large).setOnClickListener(this);
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(root);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The dialog spans the screen width minus 40 dp. If dpToPx yields 120 on a 1080-pixel-wide
		// screen, the dialog is 960 pixels wide.
		lp.width = getResources().getDisplayMetrics().widthPixels - EmulatorLauncher.dpToPx(getActivity(), 40);
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.dimen.notification_small_icon_background_padding:
			dismiss();
			break;
		case R.dimen.notification_small_icon_size_as_large:
			if (this.listener != null) {
				listener.onConfirm();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public final void setListener(ConfirmListener listener) {
		this.listener = listener;
	}
}
