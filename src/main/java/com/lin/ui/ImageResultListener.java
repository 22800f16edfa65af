package com.lin.ui;

import android.graphics.Bitmap;

/**
 * keyName is the path returned by RequestFactory.saveBitmap for the cropped image.
 */
public interface ImageResultListener {
	public void onImageReady(String keyName, Bitmap bitmap);
}
