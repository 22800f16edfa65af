/*
 * Supplies a placeholder screen: it inflates the shared base layout, sets up no views, loads
 * nothing and gives a null title.
 */
package com.lin.ui2;

import android.view.LayoutInflater;
import android.view.View;

import com.lin.R;

/**
 * 空的内容 Empty fragment
 */
public class EmptyFragment extends BaseFragment {

	@Override
	public final View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_base, null);
	}

	@Override
	public final void initView(View view) {

	}

	@Override
	public final void loadData() {

	}

	@Override
	public final String getTitle() {
		return null;
	}

}
