/*
 * Lists tool entries in a divided key/value list, and a tap opens the nosfragment screen. The
 * tapped SdataEntity is copied into a new RomEntity before it is passed on. The KeyValueAdapter
 * wraps the shared row list, so the load callbacks only notify it.
 */
package com.lin.data;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lin.adapter.KeyValueAdapter;
import com.lin.entity.BaseListEntity;
import com.lin.entity.BaseMsgEntity;
import com.lin.entity.RomEntity;
import com.lin.entity.SdataEntity;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.pull.PullListLayout;
import com.lin.ui2.BaseFragment;
import com.lin.util.UriBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ToolListLoader extends BaseListLoaderData<SdataEntity> implements
		AdapterView.OnItemClickListener {

	private KeyValueAdapter mAdapter;

	public ToolListLoader(BaseFragment mFragment,
			LoaderModel dataModel) {
		super(mFragment, dataModel);
		// Wraps the inherited shared list so rows loaded by the base class appear.
		mAdapter = new KeyValueAdapter(list, mFragment);
	}

	@Override
	public void initLayout(PullListLayout pullLayout) {
		super.initLayout(pullLayout);
		pullLayout.getListView().setAdapter(mAdapter);
		pullLayout.getListView().setDividerHeight(1);
		pullLayout.getListView().setOnItemClickListener(this);
	}

	@Override
	public Type getTokenType() {
		return new TypeToken<BaseListEntity<SdataEntity>>() {
		}.getType();
	}

	@Override
	public void onCacheLoader(ArrayList<SdataEntity> list) {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderFinish(boolean isRefresh,
			BaseListEntity<SdataEntity> entity) {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderError(HttpRequest2 request, HttpResponse2 response) {

	}

	@Override
	public void onLoaderFail(BaseMsgEntity entity) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SdataEntity entity = (SdataEntity) mAdapter.getItem(position);
		// The screen expects a RomEntity, so fields are copied over: mid to id, skey to name,
		// mpackage to info.
		RomEntity rom = new RomEntity();
		rom.id = entity.mid;
		rom.name = entity.skey;
		rom.info=entity.mpackage;
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The entry's title goes in the route as the screen's title value.
		param.put("title", entity.title);
		Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UriBuilder.build("nosfragment", param)));
		startIntent.putExtra("rom", rom);
		mFragment.startActivity(startIntent);
	}

	@Override
	public void addItem(SdataEntity entity) {
		// Only redraws the adapter; the entity is not put in the list.
		mAdapter.notifyDataSetChanged();
	}
}
