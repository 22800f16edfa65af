/*
 * Lets a pull-to-refresh layout tell its owner that a reload should begin.
 */
package com.lin.pull;

/**
 * 下拉刷新回调：PullLinearLayout 的提示条被拉过阈值后松手时调用。
 */
public interface PullRefreshCallback {

	void onRefresh();
}
