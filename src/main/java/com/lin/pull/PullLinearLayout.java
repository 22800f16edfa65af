/*
 * A vertical LinearLayout: a RefreshHeader of height 0 on top and the content below it, which
 * takes all the spare height through weight 1. A gesture reaches the header's intercept check with
 * true only when no view in the content can scroll up. Once a gesture is taken, onTouchEvent feeds
 * it to pull, and a pull that returns true fires the callback.
 */
package com.lin.pull;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 任意内容的下拉刷新布局：提示条在上，setContent 的视图在下。内容（或其中可滚动的子视图）在顶部时向下拉即可刷新。
 */
public class PullLinearLayout extends LinearLayout {

	private RefreshHeader header;
	private View content;
	private PullRefreshCallback callback;

	public PullLinearLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		header = new RefreshHeader(context);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setContent(View content) {
		this.content = content;
		// Height 0 with weight 1 lets the content fill whatever height the header leaves.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setOnRefreshCallback(PullRefreshCallback callback) {
		this.callback = callback;
	}

	/** 显示正在刷新 */
	public void startRefresh() {
		header.startRefresh();
	}

	public void finishRefresh() {
		header.hide();
	}

	/** 失败同样收起提示条 */
	public void refreshFailed() {
		header.hide();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return header.intercept(ev, content != null && !canScrollUp(content));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// only the gestures taken by onInterceptTouchEvent come here
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Declining the down event means the layout claims nothing on its own; only moves it
			// intercepted are handled below.
			return false;
		}
		// The callback is checked because it may not have been set yet.
		if (header.pull(ev) && callback != null) {
			callback.onRefresh();
		}
		return true;
	}

	/** 内容里有任何一个视图还能向上滚，就不是在顶部 */
	private static boolean canScrollUp(View v) {
		// -1 asks about scrolling toward the top. The recursion then checks every descendant, so a
		// list nested deep inside the content still blocks the pull.
		if (v.canScrollVertically(-1)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
