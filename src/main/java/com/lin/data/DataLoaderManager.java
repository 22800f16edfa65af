/*
 * Declares the steps a paged list loader must supply, with no shared state of its own: start and
 * view callbacks, loadData for one LoaderModel, hasMore for paging, and one callback per outcome
 * (rows from memory, a list page, a single-data reply, a refused reply, a failed request).
 */
package com.lin.data;

import com.lin.entity.BaseListEntity;
import com.lin.entity.BaseMsgEntity;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;

import java.util.ArrayList;

/**
 * 数据加载基类
 * 
 * The lifecycle calls come from the host fragment; the result calls come from the loader itself.
 */
public abstract class DataLoaderManager<V> {

	public abstract void onStart(boolean isInit);

	public abstract void onCreateView(boolean isResume);

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onDestroyView();

	public abstract void loadData(LoaderModel model);

	public abstract boolean hasMore();

	/** Rows kept in memory are shown again without a request. */
	public abstract void onCacheLoader(ArrayList<V> list);

	/** A page arrived with result 1 and was added to the list. */
	public abstract void onLoaderFinish(boolean isRefresh, BaseListEntity<V> entity);

	/**
	 * Counterpart of onLoaderFinish for replies that carry a BaseMsgEntity rather than a
	 * BaseListEntity.
	 */
	public abstract void onLoaderDataFinish(boolean isRefresh, BaseMsgEntity<V> entity);

	/** The server answered with a result other than 1. */
	public abstract void onLoaderFail(BaseMsgEntity<V> entity);

	/** The request itself failed while loading more. */
	public abstract void onLoaderError(HttpRequest2 request, HttpResponse2 response);

}
