/*
 * Binds TalkEntity posts to item_talk rows with a name, an optional icon, time, content and an
 * optional reply line. The adapter also acts as the click listener for the icons: each icon's tag
 * holds the entity bound to it, so a tap builds an image_big URL from that entity's micon and icon
 * and opens it through the host fragment. The reply line uses spans to set off the replier's name.
 */
package com.lin.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lin.R;
import com.lin.entity.TalkEntity;
import com.lin.ui2.BaseFragment;
import com.lin.util.EmulatorLauncher;
import com.lin.util.UriBuilder;
import com.lin.view.MNetImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TalkAdapter extends BaseListAdapter<TalkEntity> implements
		OnClickListener {

	private int nameTextSize;

	public TalkAdapter(ArrayList<TalkEntity> talks, BaseFragment host) {
		super(talks, host);
		// Pixel size for the AbsoluteSizeSpan on the reply name, since the one-argument
		// AbsoluteSizeSpan constructor takes pixels.
		nameTextSize = EmulatorLauncher.dpToPx(host.getActivity(), 16);
	}

	@Override
	public View bindView(TalkEntity data, LayoutInflater inflater,
			int position, View convertView, ViewGroup root) {
		TalkHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_talk, null);
			holder = new TalkHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.iname);
			holder.iconView = (MNetImageView) convertView
					.findViewById(R.id.item_talk_icon);
			// Attached once per inflated icon; the tag set on every bind decides which post a tap
			// acts on.
			holder.iconView.setOnClickListener(this);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.replyText = (TextView) convertView
					.findViewById(R.id.item_comment_content);
			holder.contentText = (TextView) convertView.findViewById(R.id.text);
			holder.replyContainer = (LinearLayout) convertView
					.findViewById(R.id.reply_container);
			convertView.setTag(holder);
		} else {
			holder = (TalkHolder) convertView.getTag();
		}
		// Reset on each bind so that a recycled icon reports the item now shown, not an earlier
		// one.
		holder.iconView.setTag(data);
		holder.nameText.setText(data.niceName);
		// An empty or null icon hides the view, and the else branch makes it visible again for
		// recycled rows.
		if (TextUtils.isEmpty(data.icon)) {
			holder.iconView.setVisibility(View.GONE);
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.loadImage(data.icon, true);
		}
		holder.timeText.setText(data.addtime);
		holder.contentText.setText(data.content);

		if (TextUtils.isEmpty(data.cContent)) {
			holder.replyContainer.setVisibility(View.GONE);
		} else {
			// A null cname is replaced with an empty string on the entity itself, because
			// cname.length() below would throw on null.
			if (data.cname == null) {
				data.cname = "";
			}
			StringBuilder builder = new StringBuilder();
			builder.append(data.cname).append(":\t").append(data.cContent);
			AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(nameTextSize);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
			SpannableStringBuilder builder1 = new SpannableStringBuilder(
					builder.toString());
			// The spans cover the name and colon. For cname "Tom" the text is "Tom:\t…", so
			// indexes 0 to 4 get the size and black color, and the tab and reply stay plain.
			builder1.setSpan(textSizeSpan, 0, data.cname.length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder1.setSpan(colorSpan, 0, data.cname.length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.replyText.setText(builder1);
			holder.replyContainer.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.item_talk_icon:
			TalkEntity entity = (TalkEntity) v.getTag();
			if (entity != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				// Appending "" turns a null micon or icon into the text null instead of putting a
				// null value in the map.
				params.put("url", entity.micon + "");
				params.put("sicon", entity.icon + "");
				host.openUrl(UriBuilder.build("image_big", params));
			}
			break;

		default:
			break;
		}
	}
}
