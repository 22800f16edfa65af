/*
 * Caches the single ImageView of one image cell, kept in its tag.
 */
package com.lin.adapter;

import android.widget.ImageView;

final class ImageHolder {

	ImageView iconView;
}
