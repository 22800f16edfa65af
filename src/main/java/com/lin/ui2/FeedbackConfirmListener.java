/*
 * Closes the feedback screen's activity when the user confirms discarding a draft, but only if
 * that activity is still alive.
 */
package com.lin.ui2;

import com.lin.ui.ConfirmListener;
import com.lin.util.GsonUtils;

final class FeedbackConfirmListener implements ConfirmListener {

	private FeedbackFragment feedback;

	FeedbackConfirmListener(FeedbackFragment feedback) {
		this.feedback = feedback;
	}

	@Override
	public final void onConfirm() {
		if (GsonUtils.isActivityAlive(feedback.getActivity())) feedback.getActivity().finish();
	}

}
