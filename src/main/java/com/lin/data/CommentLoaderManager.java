/*
 * Shows comments in a list that can't be pulled to refresh, with pages loaded from the footer. The
 * CommentAdapter wraps the shared row list, so each callback only has to notify it. New comments
 * go in at the top of the list.
 */
package com.lin.data;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lin.adapter.CommentAdapter;
import com.lin.entity.BaseListEntity;
import com.lin.entity.Comment;
import com.lin.entity.BaseMsgEntity;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.pull.PullListLayout;
import com.lin.ui2.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CommentLoaderManager extends BaseListLoaderData<Comment> implements
		AdapterView.OnItemClickListener {

	private CommentAdapter mAdapter;

	public CommentLoaderManager(BaseFragment mFragment,
			LoaderModel dataModel) {
		super(mFragment, dataModel);
		// The adapter gets the inherited list, which is the model's list, so it sees every row the
		// base class adds.
		mAdapter = new CommentAdapter(list, mFragment);

	}

	@Override
	public void initLayout(PullListLayout pullLayout) {
		super.initLayout(pullLayout);
		pullLayout.getListView().setAdapter(mAdapter);
		pullLayout.getListView().setDividerHeight(0);
		pullLayout.getListView().setPullRefreshEnable(false);
		pullLayout.getListView().setVerticalScrollBarEnabled(false);
		pullLayout.getListView().setOnItemClickListener(this);
	}

	@Override
	public void onCacheLoader(ArrayList<Comment> list) {
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onLoaderFinish(boolean isRefresh,
			BaseListEntity<Comment> entity) {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderError(HttpRequest2 request, HttpResponse2 response) {

	}

	@Override
	public void onLoaderFail(BaseMsgEntity entity) {

	}

	@Override
	public Type getTokenType() {
		return new TypeToken<BaseListEntity<Comment>>() {
		}.getType();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean isClickMore() {
		// Only when exactly one page is loaded (e.g. pageSize 10 and 10 rows) does the footer ask
		// for a tap; after that, more loads on its own.
		if(list.size()==getLoaderModel().pageSize){
			return true;
		}
		return false;
	}
	
	@Override
	public void addItem(Comment entity) {
		// Inserted at index 0 so a comment just posted shows first, without a reload.
		list.add(0, entity);
		mAdapter.notifyDataSetChanged();
	}

}
