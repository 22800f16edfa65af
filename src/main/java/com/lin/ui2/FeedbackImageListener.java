/*
 * Receives the picked image for FeedbackFragment: it stores the path, shows the bitmap in the
 * preview and reveals the clear button, which resets all three.
 */
package com.lin.ui2;

import android.graphics.Bitmap;
import android.view.View;

import com.lin.ui.ImageResultListener;

final class FeedbackImageListener implements ImageResultListener {
	private FeedbackFragment feedback;

	FeedbackImageListener(FeedbackFragment feedback) {
		this.feedback = feedback;
	}

	@Override
	public final void onImageReady(String imagePath, Bitmap bitmap) {
		feedback.imagePath = imagePath;
		feedback.imagePreview.setImageBitmap(bitmap);
		feedback.clearButton.setVisibility(View.VISIBLE);
	}

}
