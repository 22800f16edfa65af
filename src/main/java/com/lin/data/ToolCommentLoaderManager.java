/*
 * Loads comments like the plain comment loader, and also hands the reply's header block to a
 * listener. The header is turned into an SdataEntity by writing it back to JSON with Gson and
 * parsing it again. Pull-to-refresh is off, a one-page list gets a tap-to-load footer, and new
 * comments go to the top.
 */
package com.lin.data;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lin.adapter.CommentAdapter;
import com.lin.entity.BaseListEntity;
import com.lin.entity.Comment;
import com.lin.entity.BaseMsgEntity;
import com.lin.entity.SdataEntity;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.pull.PullListLayout;
import com.lin.ui2.BaseFragment;
import com.lin.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ToolCommentLoaderManager extends BaseListLoaderData<Comment> implements
AdapterView.OnItemClickListener {

	/**
	 * Set through setOnHeaderListener; while it is null, headers are ignored.
	 */
	private HeaderListener mHeaderListener;
	private CommentAdapter mAdapter;

	public ToolCommentLoaderManager(BaseFragment mFragment,
			LoaderModel dataModel) {
		super(mFragment, dataModel);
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
		// A header arrives with each good reply, but only a listener set before the reply receives
		// it.
		if(entity.header!=null&&mHeaderListener!=null){
			// Turns the header, in whatever form Gson first gave it, into a typed SdataEntity by
			// writing it to JSON and parsing it again.
			SdataEntity header=GsonUtils.parseJson(GsonUtils.getGson().toJson(entity.header), SdataEntity.class);
			mHeaderListener.onHeaderFinish(header);
		}
	}
	
	/**
	 * Called on the reply thread right after the adapter is notified.
	 */
	public  static interface  HeaderListener{
		
		public void onHeaderFinish(SdataEntity entity);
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
		// A tap-to-load footer shows only when exactly one full page is loaded, e.g. 10 rows with
		// pageSize 10.
		if(list.size()==getLoaderModel().pageSize){
			return true;
		}
		return false;
	}
	
	@Override
	public void addItem(Comment entity) {
		// Put at index 0 so a newly posted comment appears first.
		list.add(0, entity);
		mAdapter.notifyDataSetChanged();
	}
	
	public void setOnHeaderListener(HeaderListener listener){
		this.mHeaderListener=listener;
	}

}
