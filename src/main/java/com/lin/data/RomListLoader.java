/*
 * Lists ROM entries in a divided list, and a tap opens a detail screen whose route depends on the
 * entry's ptype. The RomVoteAdapter wraps the shared row list, so load callbacks only notify it.
 * Opening a screen builds a view intent from a UriBuilder route and carries the whole entry as an
 * extra.
 */
package com.lin.data;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lin.adapter.RomVoteAdapter;
import com.lin.entity.BaseListEntity;
import com.lin.entity.BaseMsgEntity;
import com.lin.entity.RomEntity;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.pull.PullListLayout;
import com.lin.ui2.BaseFragment;
import com.lin.util.UriBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RomListLoader extends BaseListLoaderData<RomEntity> implements
		AdapterView.OnItemClickListener {

	private RomVoteAdapter mAdapter;

	public RomListLoader(BaseFragment mFragment,
			LoaderModel dataModel) {
		super(mFragment, dataModel);
		// The adapter wraps the shared list, so rows the base class adds show up after
		// notifyDataSetChanged.
		mAdapter = new RomVoteAdapter(list, mFragment);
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
		return new TypeToken<BaseListEntity<RomEntity>>() {
		}.getType();
	}

	@Override
	public void onCacheLoader(ArrayList<RomEntity> list) {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderFinish(boolean isRefresh,
			BaseListEntity<RomEntity> entity) {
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
		RomEntity entity = (RomEntity) mAdapter.getItem(position);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("title", entity.name);
		Intent intent = null;
		// ptype 2 goes to the gbadetail route, 3 to snesdetail, and any other value, unknown ones
		// included, to nesdetail; each gets the entry name as title.
		if (entity.ptype == 2) {
			String url = UriBuilder.build("gbadetail", param);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		} else if (entity.ptype == 3) {
			String url = UriBuilder.build("snesdetail", param);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		} else {
			String url = UriBuilder.build("nesdetail", param);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		// The whole entry goes with the intent as "rom", so the detail screen can read it without
		// another request.
		intent.putExtra("rom", entity);
		mFragment.startActivity(intent);
	}

	@Override
	public void addItem(RomEntity entity) {
		// The entity is not added here; the adapter is only redrawn from the current list.
		mAdapter.notifyDataSetChanged();
	}
}
