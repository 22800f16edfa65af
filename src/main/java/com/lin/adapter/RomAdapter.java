/*
 * Binds RomEntity items to item_rom rows. The name goes into a TextView and the icon URL into an
 * MNetImageView through loadImage, with both views found once per inflated row and kept in a
 * RomHolder tag.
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

public final class RomAdapter extends BaseListAdapter<RomEntity> {

	public RomAdapter(ArrayList<RomEntity> roms, BaseFragment host) {
		super(roms, host);
	}

	@Override
	public View bindView(RomEntity data, LayoutInflater inflater,
			int position, View convertView, ViewGroup root) {
		RomHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_rom, null);
			holder = new RomHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_rom_name);
			holder.iconView = (MNetImageView) convertView
					.findViewById(R.id.item_rom_icon);
			convertView.setTag(holder);
		} else {
			holder = (RomHolder) convertView.getTag();
		}
		holder.nameText.setText(data.name);
		// Called on every bind, recycled rows included, with the current icon and true.
		holder.iconView.loadImage(data.icon, true);
		return convertView;
	}

}
