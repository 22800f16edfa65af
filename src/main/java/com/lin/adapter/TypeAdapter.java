/*
 * Binds TypeEntity categories to item_type rows with a name and a network icon. It reuses the
 * item_rom_name and item_rom_icon ids inside that layout and caches the views in a TypeHolder tag.
 */
package com.lin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lin.R;
import com.lin.entity.TypeEntity;
import com.lin.ui2.BaseFragment;
import com.lin.view.MNetImageView;

import java.util.ArrayList;

public final class TypeAdapter extends BaseListAdapter<TypeEntity> {

	public TypeAdapter(ArrayList<TypeEntity> types, BaseFragment host) {
		super(types, host);
	}

	@Override
	public View bindView(TypeEntity data, LayoutInflater inflater,
			int position, View convertView, ViewGroup root) {
		TypeHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_type, null);
			holder = new TypeHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_rom_name);
			holder.iconView = (MNetImageView) convertView
					.findViewById(R.id.item_rom_icon);
			convertView.setTag(holder);
		} else {
			holder = (TypeHolder) convertView.getTag();
		}
		holder.nameText.setText(data.name);
		// Called on every bind, recycled rows included, with the current icon and true.
		holder.iconView.loadImage(data.icon, true);
		return convertView;
	}
}
