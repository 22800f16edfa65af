/*
 * Callback that SelectDialog runs with the zero-based position of the tapped row.
 */
package com.lin.ui;

public interface ItemSelectedListener {
	public void onItemSelected(int index);
}
