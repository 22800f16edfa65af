/*
 * Binds RomEntity items to item_romvote rows that show name, icon, like count and an optional
 * size, with the views cached in a RomVoteHolder tag.
 */
package com.lin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lin.R;
import com.lin.entity.RomEntity;
import com.lin.ui2.BaseFragment;
import com.lin.view.MNetImageView;

import java.util.ArrayList;

public final class RomVoteAdapter extends BaseListAdapter<RomEntity> {

	public RomVoteAdapter(ArrayList<RomEntity> roms, BaseFragment host) {
		super(roms, host);
	}

	@Override
	public View bindView(RomEntity data, LayoutInflater inflater, int position,
			View convertView, ViewGroup root) {
		RomVoteHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_romvote, null);
			holder = new RomVoteHolder();
			holder.nameText = (TextView) convertView
					.findViewById(2131165325);
			holder.iconView = (MNetImageView) convertView
					.findViewById(2131165323);
			holder.likesText = (TextView) convertView
					.findViewById(R.id.item_rom_likes);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.item_rom_size);
			convertView.setTag(holder);
		} else {
			holder = (RomVoteHolder) convertView.getTag();
		}
		holder.nameText.setText(data.name);
		holder.iconView.loadImage(data.icon, true);
		// The up count is joined with a fixed text suffix into one string.
		holder.likesText.setText(data.up + "个赞");

		// A null size hides the size view with GONE, so it takes no space. Otherwise the view is
		// made visible again, which a recycled row hidden for an earlier item needs, and it shows
		// the size after a fixed prefix.
		if (data.size == null) {
			holder.sizeText.setVisibility(View.GONE);
		} else {
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.sizeText.setText("大小:" + data.size);
		}
		return convertView;
	}
}
