package com.lin.adapter;

import android.widget.TextView;

/**
 * Caches the value and title TextViews of one key-value row.
 */
final class KeyValueHolder {
	TextView valueText;
	TextView titleText;
}
