/*
 * Wraps a subclass's content view in a PullLinearLayout and ties its refresh gesture to onRefresh
 * through PullRefreshListener. As the RequestListener, the fragment passes a finished request's
 * response to onDataLoaded and then ends the refresh. A failed request marks the refresh as
 * failed.
 */
package com.lin.ui2;

import android.view.LayoutInflater;
import android.view.View;

import com.lin.http.base.HttpResponse2;
import com.lin.http.base.Request;
import com.lin.http.base.RequestListener;
import com.lin.http.base.Response;
import com.lin.pull.PullLinearLayout;

public abstract class PullListFragment extends BaseFragment implements RequestListener {

	PullLinearLayout pullLayout;

	@Override
	public final View createView(LayoutInflater inflater) {
		pullLayout = new PullLinearLayout(getActivity());
		View content = createContentView(inflater);
		pullLayout.setContent(content);
		pullLayout.setOnRefreshCallback(new PullRefreshListener(this));

		return pullLayout;
	}


	@Override
	public void onRequestStart(Request request) {

	}

	@Override
	public void onRequestProgress(Request request, int written, int total) {}

	@Override
	public void onRequestFailed(Request request, Response response) {
		pullLayout.refreshFailed();
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		// Data is handled before finishRefresh, and the cast assumes every response given here is
		// an HttpResponse2.
		onDataLoaded((HttpResponse2) response);
		pullLayout.finishRefresh();
	}

	public final PullLinearLayout getPullLayout() {
		return pullLayout;
	}

	public abstract View createContentView(LayoutInflater inflater);

	public abstract void onDataLoaded(HttpResponse2 response);

	public abstract void onRefresh();
}
