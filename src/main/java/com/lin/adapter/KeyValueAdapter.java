/*
 * Binds SdataEntity items to item_kv rows, showing title and svalue in two TextViews that are
 * found once per inflated row and kept in a KeyValueHolder tag.
 */
package com.lin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lin.R;
import com.lin.entity.SdataEntity;
import com.lin.ui2.BaseFragment;

import java.util.ArrayList;

public final class KeyValueAdapter extends BaseListAdapter<SdataEntity> {

	public KeyValueAdapter(ArrayList<SdataEntity> sdatas, BaseFragment host) {
		super(sdatas, host);
	}

	@Override
	public View bindView(SdataEntity data, LayoutInflater inflater,
			int position, View convertView, ViewGroup root) {
		KeyValueHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_kv, null);
			holder = new KeyValueHolder();
			holder.valueText = (TextView) convertView
					.findViewById(R.id.vsdata_value);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.vsdata_title);
			convertView.setTag(holder);
		} else {
			holder = (KeyValueHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a recycled row never keeps an earlier item's text.
		holder.valueText.setText(data.svalue);
		holder.titleText.setText(data.title);
		return convertView;
	}
}
