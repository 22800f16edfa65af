/*
 * Loads a server list one page at a time into the row list held by a LoaderModel, and keeps the
 * pull layout's header, footer and empty/error pages in step. initLayout ties pull-to-refresh and
 * load-more to loadData. loadData holds at most one request at a time, adds pageNo and pageSize to
 * the query, parses the reply with the subclass's getTokenType, then adds the rows and calls
 * onLoaderFinish. onPause saves the scroll position and onCreateView restores it, or starts a new
 * load. Subclasses supply the adapter and the item type.
 */
package com.lin.data;

import android.os.Handler;
import android.view.View;

import com.lin.tools.RequestFactory;
import com.lin.entity.BaseListEntity;
import com.lin.entity.BaseMsgEntity;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.cache.request.CacheRequest;
import com.lin.pull.PullListLayout;
import com.lin.request.callback.DefaultRequestCallback;
import com.lin.ui2.BaseFragment;
import com.lin.util.GsonUtils;

import android.widget.Toast;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * ListView数据加载数据处理基类
 * 
 *
 */
public abstract class BaseListLoaderData<V> extends DataLoaderManager<V> {

	/**
	 * The constructor replaces this with dataModel.list, so loader, model and subclass adapters
	 * all share one ArrayList; changes here show in the model.
	 */
	public ArrayList<V> list = new ArrayList<V>();
	public BaseFragment mFragment;
	boolean isLoading;
	Handler handler = new Handler();
	public PullListLayout pullLayout;
	LoaderModel<V> dataModel;
	/**
	 * The one request in flight; loadData and onDestroyView cancel it before it is replaced or
	 * dropped.
	 */
	private CacheRequest req;

	public BaseListLoaderData(BaseFragment mFragment,
			LoaderModel<V> dataModel) {
		this.mFragment = mFragment;
		this.dataModel = dataModel;
		// Sharing the model's list lets rows outlive the view, which is what lets onCreateView
		// restore them without a new request.
		list = dataModel.list;
	}

	public abstract void addItem(V e);

	/**
	 * Must run before loadData or onCreateView, since both use pullLayout without a null check.
	 */
	public void initLayout(PullListLayout pullLayout) {
		this.pullLayout = pullLayout;
		pullLayout.setOnRefreshListener(new PullListLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1 and sets isRefrensh so the reply clears the old
				// rows.
				dataModel.isFirst = false;
				dataModel.pageNo = 1;
				dataModel.isRefrensh = true;
				loadData(dataModel);
			}

			@Override
			public void onLoadMore() {
				dataModel.isFirst = false;
				// Load-more asks for the next page; after page 2 the request carries pageNo 3.
				dataModel.pageNo++;
				loadData(dataModel);
			}

		});
	}

	public abstract Type getTokenType();

	@Override
	public void onLoaderDataFinish(boolean isRefresh,
			BaseMsgEntity<V> entity) {

	}

	@Override
	public void onStart(boolean isInit) {
	}

	@Override
	public void onPause() {
		if (this.pullLayout != null) {
			// Saves the first visible row and its top child's pixel offset, so setSelectionFromTop
			// can return to the same spot.
			dataModel.lastPostion = this.pullLayout.getListView()
					.getFirstVisiblePosition();
			View v = this.pullLayout.getListView().getChildAt(0);
			if (v != null) {
				dataModel.paddingTop = v.getTop();
			}
		}
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onCreateView(boolean isResume) {
		// Rows are only restored when some exist, the view is resuming and the fragment is alive;
		// otherwise a new load or the empty page follows.
		if (list.size() > 0 && isResume && GsonUtils.isFragmentAlive(mFragment)) {
			isLoading = false;
			if (dataModel.lastPostion < 0) {
				dataModel.lastPostion = 0;
			}
			// restore the scroll position once the list has been laid out again
			handler.postDelayed(new Runnable() {
				public void run() {
					pullLayout.hideLoading();
					// At position 0 with a header present, selecting 1 scrolls past the header
					// row.
					if (dataModel.lastPostion == 0
							&& pullLayout.getListView().isContainHeaderView()) {
						pullLayout.getListView().setSelection(1);
					} else {
						pullLayout.getListView()
								.setSelectionFromTop(dataModel.lastPostion,
										dataModel.paddingTop);
					}
					onCacheLoader(list);
				}
			}, 100);

			// Footer after restore: no-more on the last page, else click-more or auto load-more as
			// isClickMore chooses.
			if (hasMore()) {
				if (dataModel.isLastPage) {
					pullLayout.showNoMore();
				} else {
					if (isClickMore()) {
						pullLayout.showClickMore();
					} else {
						pullLayout.showLoadMore();
					}
				}
			} else {
				pullLayout.showNoMore();
			}
		} else {
			// With isLoad off no request is made and the empty page shows at once.
			if (dataModel.isLoad) {
				loadData(dataModel);
			} else {
				pullLayout.hideLoading();
				pullLayout.showEmpty();
			}
		}
	}

	@Override
	public void onDestroyView() {
		if (req != null) {
			BaseFragment.getTaskManager().cancel(req);
			req = null;
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void loadData(final LoaderModel model) {
		// Without the full-page spinner the footer shows progress; isReturn lets a subclass stop
		// here and leave a click-more footer.
		if (!model.isShowLoading) {
			pullLayout.hideLoading();
			if (isReturn(model)) {
				pullLayout.showClickMore();
				return;
			}
			pullLayout.showLoadMore();
		}
		// Cancelling first keeps a late reply from an older page from adding rows after this one.
		if (req != null) {
			BaseFragment.getTaskManager().cancel(req);
			req = null;
		}
		isLoading = true;
		// Written into the model's own map, so these values stay there for later calls.
		model.params.put("pageNo", model.pageNo + "");
		model.params.put("pageSize", model.pageSize + "");
		req = RequestFactory.createRequest(model.url, model.params, null);
		String cacheKey = null;
		// Only the first cacheMax pages get a key: with cacheKey "news" and cacheMax 2, pages 1
		// and 2 use "news_1" and "news_2", and page 3 gets null.
		if (model.cacheKey != null && model.pageNo <= model.cacheMax) {
			cacheKey = model.cacheKey + "_" + model.pageNo;
		}
		BaseFragment.getTaskManager().executeCached(cacheKey, model.cacheTime, req,
				new DefaultRequestCallback() {

					@Override
					public void onRequestFinish(HttpRequest2 request,
							HttpResponse2 response) {
						super.onRequestFinish(request, response);
						try {
							// A reply that arrives after the fragment or activity is gone is
							// dropped without touching the view.
							if (mFragment == null
									|| mFragment.isActivityGone()) {
								return;
							}
							isLoading = false;
							BaseListEntity<V> entity = GsonUtils.parseJson(
									response.result(),
									getTokenType());
							if (entity != null) {
								if (entity.result == 1) {
									// A first or refreshed list is cleared only once a good reply
									// has come; an error reply keeps the rows.
									if (model.isFirst || model.isRefrensh) {
										list.clear();
										dataModel.isLastPage = false;
									}
									// checkMore sees only the new page: with pageSize 20, a 12-row
									// page marks the last page.
									checkMore(entity.data);
									list.addAll(entity.data);
									onLoaderFinish(dataModel.isRefrensh, entity);
								} else {
									if (GsonUtils.isFragmentAlive(mFragment)) {
										Toast.makeText(
												mFragment.getActivity(),
												entity.msg, 500).show();
									}
									// A reply whose result is not 1 goes to onLoaderFail with code
									// 0 and the server message; no rows are added.
									onLoaderFail(new BaseMsgEntity<V>(
											0, entity.msg, entity.msg));
								}
							}
							// On a first load the list goes back to the top, past any header, and
							// the empty page shows when a good reply leaves no rows.
							if (model.isFirst) {
								if (model.isShowLoading) {
									if (pullLayout.getListView()
											.isContainHeaderView()) {
										pullLayout.getListView()
												.setSelection(1);
									} else {
										pullLayout.getListView()
												.setSelection(0);
									}
									pullLayout.showContent();
									if (entity != null && entity.result == 1) {
										if (list.size() == 0
												&& model.isShowEmpty) {
											pullLayout.showEmpty();
										}
									}
								} else {
									if (pullLayout.getListView()
											.isContainHeaderView()) {
										pullLayout.getListView()
												.setSelection(1);
									}
								}
							} else {
								// A refresh ends here by clearing the flag and closing the refresh
								// header.
								if (model.isRefrensh) {
									model.isRefrensh = false;
									pullLayout.getListView()
											.onRefreshComplete();
								}
							}
							// The footer is reset after each reply unless the last page has been
							// reached.
							if (hasMore()) {
								if (!dataModel.isLastPage) {
									if (isClickMore()) {
										pullLayout.showClickMore();
									} else {
										pullLayout.showLoadMore();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Parse or view errors on a first load show the error page; on later
							// pages they are only printed.
							if (model.isFirst) {
								pullLayout.showError();
							}
						}
					}

					@Override
					public void onRequestFailed(HttpRequest2 request,
							HttpResponse2 response) {
						super.onRequestFailed(request, response);
						if (mFragment == null
								|| mFragment.isActivityGone()) {
							return;
						}
						isLoading = false;
						// First load with spinner shows the error page; a failed refresh keeps the
						// old rows and checks them for more; a failed load-more shows click-more
						// so the user can retry.
						if (model.isFirst && model.isShowLoading) {
							pullLayout.showError();
						} else {
							if (model.isRefrensh) {
								checkMore(list);
								model.isRefrensh = false;
								pullLayout.getListView()
										.onRefreshComplete();
							} else {
								pullLayout.showClickMore();
								onLoaderError(request, response);
							}
						}

					}

				});
	}

	/**
	 * Marks the last page when the row count is not a whole number of pages: 45 rows with pageSize
	 * 20 leaves 5, so true; pageSize must not be zero.
	 */
	public boolean isLastPage() {
		if (dataModel != null) {
			if (list.size() % dataModel.pageSize != 0) {
				dataModel.isLastPage = true;
				pullLayout.showNoMore();
			}
		}
		return dataModel.isLastPage;
	}

	@Override
	public boolean hasMore() {
		// Hook: returning false makes onCreateView show no-more and stops the footer reset after
		// each reply.
		return true;
	}

	public void checkMore(ArrayList<V> data) {
		if (data.size() < dataModel.pageSize) {
			dataModel.isLastPage = true;
			pullLayout.showNoMore();
		}
	}

	/**
	 * Hook: true shows a tap-to-load footer in place of automatic load-more.
	 */
	public boolean isClickMore() {
		return false;
	}

	public boolean isReturn(LoaderModel model){
		return false;
	}
	
	public void setLastPage(boolean lastPage) {
		dataModel.isLastPage = lastPage;
	}

	/**
	 * True only when the fragment is set and its activity is still alive.
	 */
	public boolean isFragmentExist() {
		return mFragment != null && GsonUtils.isActivityAlive(mFragment.getActivity());
	}

	public LoaderModel getLoaderModel() {
		return dataModel;
	}

}
