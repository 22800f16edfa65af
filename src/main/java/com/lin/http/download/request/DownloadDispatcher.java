/*
 * Forwards executor callbacks for DownloadManager to the listener held for each file request,
 * looking it up in pendingRequests. Callbacks that arrive after cancel has removed the holder are
 * dropped. Failures carry the response bytes decoded as UTF-8, while finishes pass resp.result()
 * unchanged.
 */
package com.lin.http.download.request;

import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.Request;
import com.lin.http.base.RequestListener;
import com.lin.http.base.Response;

final class DownloadDispatcher implements
		RequestListener {

	private DownloadManager manager;

	DownloadDispatcher(DownloadManager manager) {
		this.manager = manager;
	}

	/**
	 * The body is decoded as UTF-8. On any exception the listener still receives the failure, with
	 * an empty body. Nothing is sent once the holder has been removed by cancel.
	 */
	@SuppressWarnings("unused")
	@Override
	public void onRequestFailed(Request request, Response response) {
		RequestHolder rh = manager.pendingRequests.get(request);

		HttpRequest2 nativeRequest = (HttpRequest2) request;
		HttpResponse2 resp = (HttpResponse2) response;
		if (rh != null) {
			try {
				String s = new String((byte[]) resp.result(), "utf-8");
				rh.listener.onRequestFailed((FileRequest) nativeRequest, new HttpResult(s,
						resp.error()));
			} catch (Exception e) {
				rh.listener.onRequestFailed((FileRequest) nativeRequest, new HttpResult("",
						resp.error()));
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void onRequestFinish(Request request, Response response) {
		// Unlike the failure path, the result object is passed on as is, not decoded into a
		// string.
		RequestHolder rh = manager.pendingRequests.get(request);

		HttpRequest2 nativeRequest = (HttpRequest2) request;
		HttpResponse2 resp = (HttpResponse2) response;
		if (rh != null) {
			try {
				
				rh.listener.onRequestFinish((FileRequest) nativeRequest, new HttpResult(resp.result(),
						resp.error()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings({ "unused", "unchecked" })
	@Override
	public void onRequestProgress(Request request, int progress, int total) {
		// Progress is forwarded only while the request is registered and has a non-null listener.
		RequestHolder rh = manager.pendingRequests.get(request);

		HttpRequest2 nativeRequest = (HttpRequest2) request;

		if (rh != null && rh.listener != null) {
			rh.listener.onRequestProgress((FileRequest) nativeRequest, progress, total);
		}
	}

	@Override
	public void onRequestStart(Request request) {}
}
