/*
 * Shows images from a SparseArray whose keys are drawable resource ids and whose values are
 * strings returned by getItem. Each cell is an ImageView built in code, with wrap-content size,
 * center-crop scaling and 2 px padding on every side, and it is reused through an ImageHolder tag.
 */
package com.lin.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class ImageAdapter extends BaseAdapter {

	private Context context;
	private SparseArray<String> resIds;

	public ImageAdapter(Context context, SparseArray<String> resIds) {
		this.context = context;
		this.resIds = resIds;
	}

	@Override
	public int getCount() {
		return resIds.size();
	}

	@Override
	public Object getItem(int position) {
		return resIds.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		if (convertView == null) {
			holder = new ImageHolder();
			convertView = new ImageView(context);
			holder.iconView = (ImageView) convertView;
			holder.iconView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.iconView.setPadding(2, 2, 2, 2);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		// The position indexes the array in key order, and the key is the image shown, not the
		// string value.
		int imgid = resIds.keyAt(position);
		holder.iconView.setImageResource(imgid);
		return convertView;
	}

}
