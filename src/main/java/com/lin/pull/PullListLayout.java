/*
 * State lives in three places: showState picks the visible body child, setFooter sets the footer
 * row's mode, and loadMoreCount holds the row count at which the next page was last requested. A
 * next page can be requested from the footer click or from onScroll, and both set loadMoreCount
 * first, so one row count never asks twice. Methods that finish a page or reset the view put
 * loadMoreCount back to -1 so the next request can fire.
 */
package com.lin.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表布局。
 * 
 * From top to bottom: the refresh bar (a plain view, not a ListView header, so click positions
 * index the adapter plus only the fragments' own headers), the list with its loading / empty /
 * error views over it, then any views added by addBottomView. The list's footer shows the
 * load-more, click-more and no-more states.
 */
public class PullListLayout extends LinearLayout {

	/**
	 * NONE hides the footer row's content; the other three choose its text and whether the spinner
	 * shows.
	 */
	private static final int FOOTER_NONE = 0, FOOTER_LOAD_MORE = 1,
			FOOTER_CLICK_MORE = 2, FOOTER_NO_MORE = 3;

	private RefreshHeader header;
	private FrameLayout body;
	private PullListView listView;
	private View loadingView, emptyView, errorView;
	private LinearLayout footerContent;
	private ProgressBar footerProgress;
	private TextView footerText;
	private int footerState = FOOTER_NONE;
	/** 上次触发加载更多时列表的条数，条数变了才会再次触发 */
	private int loadMoreCount = -1;
	/**
	 * When false, onInterceptTouchEvent passes false to the header's intercept check for every
	 * gesture.
	 */
	private boolean pullEnable = true;
	private OnRefreshListener listener;

	public interface OnRefreshListener {
		/** 下拉刷新 */
		void onRefresh();

		/** 加载下一页 */
		void onLoadMore();
	}

	public PullListLayout(Context context) {
		this(context, null);
	}

	public PullListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new RefreshHeader(context);
		// Added first so the refresh bar sits above the list.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		body = new FrameLayout(context);
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		listView = new PullListView(context);
		body.addView(listView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingView = new ProgressBar(context);
		emptyView = centerText("暂无数据");
		errorView = centerText("加载失败");
		body.addView(loadingView, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		// With no params given, these fill the whole body, and their text is centred.
		body.addView(emptyView);
		body.addView(errorView);

		// 底部：外层行常在，里面的内容按状态显示（隐藏时高度为0）
		FrameLayout footer = new FrameLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		// 12 dp in pixels; for example, 36 px at density 3.0.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		footerContent.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		footerContent.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setPadding(padding, 0, 0, 0);
		footerContent.addView(footerText);
		footer.addView(footerContent);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (footerState == FOOTER_CLICK_MORE && listener != null) {
					// counts as fired for this row count, so the scroll check won't ask again
					loadMoreCount = listView.getCount();
					showLoadMore();
					listener.onLoadMore();
				}
			}
		});
		// not selectable: the list never reports it as an item click
		listView.addFooterView(footer, null, false);
		// Starts hidden, so a fresh list shows no footer text.
		setFooter(FOOTER_NONE);

		// The body shows the spinner until a caller switches to content, empty or error.
		showState(loadingView);
	}

	private TextView centerText(String s) {
		TextView tv = new TextView(getContext());
		tv.setText(s);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/** 只显示 body 里的一个视图 */
	private void showState(View shown) {
		for (int i = 0; i < body.getChildCount(); i++) {
			View v = body.getChildAt(i);
			// Exactly one child stays visible; passing a view that is not in the body hides them
			// all.
			v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
		}
	}

	private void setFooter(int state) {
		footerState = state;
		// FOOTER_NONE leaves the text as it was and only hides the content.
		footerContent.setVisibility(state == FOOTER_NONE ? View.GONE
				: View.VISIBLE);
		footerProgress.setVisibility(state == FOOTER_LOAD_MORE ? View.VISIBLE
				: View.GONE);
		if (state == FOOTER_LOAD_MORE) {
			footerText.setText("正在加载...");
		} else if (state == FOOTER_CLICK_MORE) {
			footerText.setText("点击加载更多");
		} else if (state == FOOTER_NO_MORE) {
			footerText.setText("没有更多了");
		}
	}

	public PullListView getListView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** A bar below the list (not in it), e.g. the detail pages' action buttons. */
	public void addBottomView(View view) {
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/** 滑到最后一行时加载下一页 */
	public void showLoadMore() {
		setFooter(FOOTER_LOAD_MORE);
	}

	/** 点击底部才加载下一页 */
	public void showClickMore() {
		// Reset so a later showLoadMore can fire again at the current row count.
		loadMoreCount = -1;
		setFooter(FOOTER_CLICK_MORE);
	}

	public void showNoMore() {
		// Reset for the same reason: a later showLoadMore, for example after a new search, may
		// fire at any row count.
		loadMoreCount = -1;
		setFooter(FOOTER_NO_MORE);
	}

	public void showContent() {
		// A finished page lets the next scroll to the end fire even if the row count did not
		// change, as with a page that added no rows.
		loadMoreCount = -1;
		showState(listView);
	}

	/**
	 * The loading view gives way to the list. Called at the start of a load-more too, so the
	 * fired row count is kept.
	 */
	public void hideLoading() {
		showState(listView);
	}

	public void showEmpty() {
		showState(emptyView);
	}

	public void showError() {
		showState(errorView);
	}

	/** 整页显示加载中（重新搜索时） */
	public void startRefresh() {
		loadMoreCount = -1;
		// Closes the pull bar too, so the spinner is never shown together with it.
		header.hide();
		showState(loadingView);
	}

	/** Back to the first state: loading shown, no footer, refresh bar closed. */
	public void reset() {
		// The footer goes first because startRefresh leaves the footer mode alone.
		setFooter(FOOTER_NONE);
		startRefresh();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 列表显示且在顶部时才能下拉
		return header.intercept(ev, pullEnable
				&& listView.getVisibility() == View.VISIBLE
				&& !listView.canScrollVertically(-1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// only the gestures taken by onInterceptTouchEvent come here
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A down that no child took is declined, so the list's own taps are unaffected.
			return false;
		}
		if (header.pull(ev) && listener != null) {
			// pull returns true on the release that starts a refresh; listener may still be unset.
			listener.onRefresh();
		}
		return true;
	}

	/**
	 * The list of a PullListLayout. Reaching its last row in the load-more state asks for the next
	 * page.
	 */
	public class PullListView extends ListView implements
			AbsListView.OnScrollListener {

		PullListView(Context context) {
			super(context);
			// The list listens to its own scrolling, so onScroll sees every change of position.
			setOnScrollListener(this);
		}

		/** Whether the fragment added header views (the refresh bar is not one). */
		public boolean isContainHeaderView() {
			// The footer is not counted, and neither is the refresh bar, which is a sibling view.
			return getHeaderViewsCount() > 0;
		}

		/** 收起刷新提示条 */
		public void onRefreshComplete() {
			// Reset so the first page after a refresh can request more at any row count.
			loadMoreCount = -1;
			header.hide();
		}

		public void setPullRefreshEnable(boolean enable) {
			// Writes the outer layout's field that onInterceptTouchEvent reads.
			pullEnable = enable;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Fires once per row count: the request's own showLoadMore must not fire it again.
			// An adapter with no rows (only headers and the footer) never fires.
			if (footerState == FOOTER_LOAD_MORE && listener != null
					&& totalItemCount > getHeaderViewsCount()
							+ getFooterViewsCount()
					&& firstVisibleItem + visibleItemCount >= totalItemCount
					&& totalItemCount != loadMoreCount) {
				// Worked case: 20 rows plus 1 footer make 21 items. When the last visible position
				// reaches 21, this stores 21, and further scrolling at 21 does nothing until the
				// count changes or a show method resets it to -1.
				loadMoreCount = totalItemCount;
				// 布局中回调，推迟到布局之后
				post(new Runnable() {
					@Override
					public void run() {
						listener.onLoadMore();
					}
				});
			}
		}
	}
}
