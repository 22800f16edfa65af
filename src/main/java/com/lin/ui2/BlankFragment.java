/*
 * Placeholder screen that inflates an empty layout, binds nothing, loads nothing and reports a
 * null title.
 */
package com.lin.ui2;

import android.view.LayoutInflater;
import android.view.View;

import com.lin.R;

public class BlankFragment extends BaseFragment {

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_blank, null);
	}

	@Override
	public void initView(View contentView) {
	}

	@Override
	public void loadData() {
	}

	@Override
	public String getTitle() {
		return null;
	}

}
