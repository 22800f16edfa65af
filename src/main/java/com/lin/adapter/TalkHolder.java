package com.lin.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lin.view.MNetImageView;

/**
 * Caches the name, icon, time, content and reply views of one talk row, including the reply
 * container that is shown or hidden.
 */
final class TalkHolder {

	TextView nameText;
	MNetImageView iconView;
	TextView timeText;
	TextView contentText;
	TextView replyText;
	LinearLayout replyContainer;
}
