/*
 * Holds the state of one paged list across view rebuilds: paging and cache settings, load flags,
 * the rows, the saved scroll spot and the query. The loader reads and writes these fields
 * directly. isFirst starts true and is cleared by the refresh and load-more listeners.
 */
package com.lin.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class LoaderModel<V> implements Serializable {

	private static final long serialVersionUID = -5989368311167424418L;
	/**页码*/
	public int pageNo;
	/**每页显示数*/
	public int pageSize;
	/**缓存页数从第一页开始缓存多少页*/
	public int cacheMax;
	/**缓存时间*/
	public long cacheTime;
	/**第一次加载*/
	public boolean isFirst = true;
	/**是否刷新*/
	public boolean isRefrensh = false;
	/**是否是最后一页*/
	public boolean isLastPage = false;
	/**是否显示加载条*/
	public boolean isShowLoading = true;
	/**是否显示空数据*/
	public boolean isShowEmpty = true;
	/**是否是数据加载*/
	public boolean isLoad = true;
	/**是否需要缓存*/
	public boolean isCache;
	/**缓存列表key*/
	public String cacheKey;
	/**数据列表*/
	public ArrayList<V> list = new ArrayList<V>();
	/**url*/
	public String url;
	/**List滑动位置*/
	public int lastPostion;
	/**List滑动偏离值*/
	public int paddingTop;
	/**
	 * Extra query values; loadData also writes pageNo and pageSize here, overwriting keys of the
	 * same name.
	 */
	public HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * Every flag keeps its default here; callers set the cache fields and params after
	 * construction.
	 */
	public LoaderModel(int pageNo, int pageSize, String url) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.url = url;
	}

}
