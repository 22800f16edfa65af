package com.lin.ui;

import android.graphics.Bitmap;

/**
 * keyName is the name returned by AdBannerView.saveImage for the cropped image.
 */
public interface ImageResultListener {
	public void onImageReady(String keyName, Bitmap bitmap);
}
