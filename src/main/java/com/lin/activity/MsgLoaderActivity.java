/*
 * Gives the hosted fragment the first say on a back press, and sends the action bar's home arrow
 * down the same path so both ways out behave alike.
 */
package com.lin.activity;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.lin.R;
import com.lin.ui2.BaseFragment;

/**
 * Host of the "input_awkward" route. While the text box has focus the fragment's root view gets no
 * back key, so leaving (back or the home arrow) asks the fragment's handleBackKey here first.
 */
public class MsgLoaderActivity extends BaseFActivity {

	@Override
	public void onBackPressed() {
		// Same id that BaseFActivity loads its fragment into.
		Fragment f = getSupportFragmentManager().findFragmentById(R.dimen.abc_action_button_min_height_material);
		// A true from handleBackKey means the fragment used the press, so the activity stays open.
		// Any other fragment, or none, falls through to the default back handling.
		if (f instanceof BaseFragment && ((BaseFragment) f).handleBackKey()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
