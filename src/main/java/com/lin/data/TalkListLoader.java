/*
 * Lists talk entries in a divided list, and a tap opens a talk detail screen. The TalkAdapter
 * wraps the shared row list, so load callbacks only notify it. The tapped entry goes with the view
 * intent, and the intent's route carries no query values.
 */
package com.lin.data;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lin.adapter.TalkAdapter;
import com.lin.entity.BaseListEntity;
import com.lin.entity.BaseMsgEntity;
import com.lin.entity.TalkEntity;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.pull.PullListLayout;
import com.lin.ui2.BaseFragment;
import com.lin.util.UriBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class TalkListLoader extends BaseListLoaderData<TalkEntity> implements
		AdapterView.OnItemClickListener {

	private TalkAdapter mAdapter;

	public TalkListLoader(BaseFragment mFragment, LoaderModel dataModel) {
		super(mFragment, dataModel);
		// Built on the inherited list, so it shows the rows the base class loads.
		mAdapter = new TalkAdapter(list, mFragment);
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
		return new TypeToken<BaseListEntity<TalkEntity>>() {
		}.getType();
	}

	@Override
	public void onCacheLoader(ArrayList<TalkEntity> list) {
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onLoaderFinish(boolean isRefresh,
			BaseListEntity<TalkEntity> entity) {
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
		TalkEntity entity = (TalkEntity) mAdapter.getItem(position);
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The param map stays empty, so the route is built with no title or other values.
		Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UriBuilder.build("talkdetailfragment", param)));
		// The detail screen reads the whole entry from the "talk" extra.
		startIntent.putExtra("talk", entity);
		mFragment.startActivity(startIntent);
	}

	@Override
	public void addItem(TalkEntity entity) {
		// Only redraws; the given entity is not put in the list.
		mAdapter.notifyDataSetChanged();
	}
}
