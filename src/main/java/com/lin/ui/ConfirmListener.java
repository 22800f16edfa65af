/*
 * Callback that MessageDialog runs when its confirm view is clicked, before it dismisses.
 */
package com.lin.ui;

public interface ConfirmListener {
	public void onConfirm();
}
