/*
 * A DialogFragment base whose show removes any fragment already under the same tag and suppresses
 * repeat showings. While its own dialog is visible, or within 500 ms of the last successful show,
 * it only switches dialog mode off. An exception during the transaction is printed and also turns
 * dialog mode off.
 */
package com.lin.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SafeDialogFragment extends DialogFragment {

	private long lastShownTime;

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			FragmentTransaction ft = manager.beginTransaction();
			Fragment prev = manager.findFragmentByTag(tag);
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			if ((getDialog() != null && getDialog().isShowing())
					|| (System.currentTimeMillis() - lastShownTime) <= 500) {
				setShowsDialog(false);
			} else {
				super.show(ft, tag);
				lastShownTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
			setShowsDialog(false);
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (getDialog() == null) {
			// No dialog exists yet: turn off dialog mode and return null.
			super.setShowsDialog(false);
	    } 
	    return getDialog();
	}

}
