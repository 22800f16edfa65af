/*
 * Listener that ignores the start, failure and progress events. When a request finishes with a
 * non-null result, it only logs the result text under the "lin" tag.
 */
package com.lin.request.callback;

import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;
import com.lin.http.util.Logger;

public class DefaultRequestCallback implements RequestListener<HttpRequest2, HttpResponse2> {

	public DefaultRequestCallback() {
	}

	@Override
	public void onRequestStart(HttpRequest2 request) {

	}

	@Override
	public void onRequestFailed(HttpRequest2 request, HttpResponse2 response) {

	}

	@Override
	public void onRequestProgress(HttpRequest2 request, int total, int progress) {

	}

	@Override
	public void onRequestFinish(HttpRequest2 request, HttpResponse2 response) {
		if (response.result() != null) {
			Logger.debug("lin", "result=" + response.result().toString());
		}
	}

}
