/*
 * Contract for objects that create a view from an inflater, set up a root view and load data.
 */
package com.lin.ui3;

import android.view.LayoutInflater;
import android.view.View;

public interface Page {

	View createView(LayoutInflater inflater);

	void initView(View root);

	public void loadData();
}
