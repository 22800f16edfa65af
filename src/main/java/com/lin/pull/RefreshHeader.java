/*
 * Drives a bar that grows with the finger, then either locks into a loading state or collapses
 * when the finger lifts. intercept records downY on ACTION_DOWN, and pull reuses that same downY
 * for every later move, so both must see one gesture in order. The bar's own LayoutParams height
 * is the state they share: setPullHeight writes it while dragging, pull reads it on release, and
 * startRefresh and hide pin it to threshold or 0. While refreshing is set, intercept claims no new
 * gesture.
 */
package com.lin.pull;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新提示条。放在内容上方（不是ListView的header），高度跟随手指；松手时高过阈值就进入刷新状态。
 * The holding layout puts it in with height 0 and forwards its touch events here.
 */
final class RefreshHeader extends LinearLayout {

	private ProgressBar progress;
	private TextView text;
	private boolean refreshing;
	/** 松手即刷新的高度 (60dp) */
	private int threshold;
	private int touchSlop;
	private float downY;

	RefreshHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// Converts 60dp to pixels, e.g. 60 × density 2.0 = 120 px.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		progress = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		addView(progress);
		text = new TextView(context);
		// threshold / 6 is 10dp of space between the spinner and the label.
		text.setPadding(threshold / 6, 0, 0, 0);
		addView(text);
	}

	/**
	 * Called from the layout's onInterceptTouchEvent: takes the gesture once the finger has moved
	 * down more than the touch slop while the content can pull (it is at its top).
	 */
	boolean intercept(MotionEvent ev, boolean canPull) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (canPull && !refreshing && ev.getY() - downY > touchSlop) {
				// 不让外层（ViewPager）再抢走这次手势
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Called from the layout's onTouchEvent after intercept: the bar follows half the finger's
	 * distance; returns true when released past the threshold (the bar is then refreshing).
	 */
	boolean pull(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// The cast binds before the division, so a drag from downY 20 to 260 gives (240) / 2 =
			// 120 px of bar.
			setPullHeight((int) (ev.getY() - downY) / 2);
			break;
		case MotionEvent.ACTION_UP:
			// Reads the height setPullHeight last wrote, so a release at exactly threshold still
			// refreshes.
			if (getLayoutParams().height >= threshold) {
				startRefresh();
				return true;
			}
			hide();
			break;
		case MotionEvent.ACTION_CANCEL:
			hide();
			break;
		}
		return false;
	}

	private void setPullHeight(int height) {
		// Upward drags are clamped to 0 height, while the label compares the unclamped value; the
		// two agree whenever threshold is reached.
		getLayoutParams().height = Math.max(height, 0);
		text.setText(height >= threshold ? "松开刷新" : "下拉刷新");
		requestLayout();
	}

	void startRefresh() {
		refreshing = true;
		progress.setVisibility(View.VISIBLE);
		text.setText("正在刷新...");
		getLayoutParams().height = threshold;
		requestLayout();
	}

	/** 收起 */
	void hide() {
		refreshing = false;
		progress.setVisibility(View.GONE);
		getLayoutParams().height = 0;
		requestLayout();
	}
}
