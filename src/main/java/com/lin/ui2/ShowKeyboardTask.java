/*
 * Focuses the comment field first, then asks the input method to show the soft keyboard for it.
 */
package com.lin.ui2;

final class ShowKeyboardTask implements Runnable {

	private CommentDialog dialog;
	ShowKeyboardTask(CommentDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void run() {
		dialog.inputText.requestFocus();
		dialog.inputMethodManager.showSoftInput(dialog.inputText, 0);
	}
}
