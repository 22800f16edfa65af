/*
 * Turns the picker's source dialog choice into an activity launch. The camera writes its photo
 * straight to picker.tempUri, while the gallery returns a content uri in its result. Request codes
 * 1 and 2 are distinct, so the two results can be told apart, and any other index does nothing.
 */
package com.lin.ui;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Handles the image source choice of ImagePicker: row 0 takes a photo into the picker's temp file
 * (request 1), row 1 picks one from the gallery (request 2).
 */
final class ImageSourceClickListener implements ItemSelectedListener {
	private ImagePicker picker;

	ImageSourceClickListener(ImagePicker picker, SelectDialog dialog) {
		// The dialog dismisses itself after the click, so only the picker is kept.
		this.picker = picker;
	}

	@Override
	public final void onItemSelected(int index) {
		if (index == 0) { // 拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, picker.tempUri);
			picker.startForResult(intent, 1);
		} else if (index == 1) { // 相册
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			picker.startForResult(intent, 2);
		}
	}

}
