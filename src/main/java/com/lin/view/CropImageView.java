/*
 * A URL-loading image view whose bitmap display is fixed: each downloaded bitmap passes through
 * showBitmap unchanged to the base view.
 */
package com.lin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class CropImageView extends MNetImageView{

	public CropImageView(Context context) {
		super(context);
	}
	
	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Final, so subclasses cannot alter how bitmaps are shown.
	 */
	@Override
	public final void showBitmap(Bitmap bmp) {
		super.showBitmap(bmp);
	}
}
