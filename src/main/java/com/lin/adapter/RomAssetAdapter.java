/*
 * Lists RomEntity items with the item_rom layout but takes each icon from the app's assets rather
 * than a URL. The bitmap comes from the shared AssetBitmapCache instance and is set directly on
 * the icon view, since loadBitmap returns it synchronously during getView.
 */
package com.lin.adapter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lin.R;
import com.lin.entity.RomEntity;
import com.lin.ui2.BaseFragment;
import com.lin.util.AssetBitmapCache;
import com.lin.view.MNetImageView;

import java.util.ArrayList;

public final class RomAssetAdapter extends BaseListAdapter<RomEntity> {

	private AssetBitmapCache imageLoader;
	private AssetManager assets;

	public RomAssetAdapter(ArrayList<RomEntity> roms, BaseFragment host) {
		super(roms, host);
		// context has already been set by the superclass constructor, so it can be used here.
		imageLoader = AssetBitmapCache.getInstance(context);
		assets = context.getAssets();
	}

	@Override
	public View bindView(RomEntity data, LayoutInflater inflater,
			int position, View convertView, ViewGroup root) {
		RomAssetHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_rom, null);
			holder = new RomAssetHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_rom_name);
			holder.iconView = (MNetImageView) convertView
					.findViewById(R.id.item_rom_icon);
			convertView.setTag(holder);
		} else {
			holder = (RomAssetHolder) convertView.getTag();
		}
		holder.nameText.setText(data.name);
		// Example: fname "12" gives the asset path data/icons/icon12.jpg.
		Bitmap bitmap = imageLoader.loadBitmap(assets,
				"data/icons/icon" + data.fname + ".jpg");
		holder.iconView.setImageBitmap(bitmap);
		return convertView;
	}

}
