/*
 * Forwards the back key pressed on a fragment's root view to BaseFragment.handleBackKey. Only the
 * key-down event is forwarded; the key-up and all other keys return false and get default
 * handling.
 */
package com.lin.ui2;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

	private BaseFragment fragment;
	BackKeyListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)  {
		if (event.getAction() == KeyEvent.ACTION_DOWN &&
				    keyCode == KeyEvent.KEYCODE_BACK) {
			return this.fragment.handleBackKey();
		}
		return false;
	}
}
