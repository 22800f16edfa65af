package com.lin.adapter;

import android.widget.TextView;

import com.lin.view.MNetImageView;

/**
 * Caches the name TextView and icon view of one category row.
 */
final class TypeHolder {

	TextView nameText;
	MNetImageView iconView;
}
