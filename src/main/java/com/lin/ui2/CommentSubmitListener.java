/*
 * Receives the text of a comment the user submitted in CommentDialog.
 */
package com.lin.ui2;

public interface CommentSubmitListener {

	void  submitComment(String comment);
}
