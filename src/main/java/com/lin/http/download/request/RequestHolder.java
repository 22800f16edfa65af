/*
 * Per-request record kept in DownloadManager.pendingRequests: the listener to notify, plus the
 * state that cancel reads, where 2 means submitted.
 */
package com.lin.http.download.request;

import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;

final class RequestHolder {
	public int state;
	public RequestListener<FileRequest, HttpResponse2> listener;

	public RequestHolder(FileRequest request,
			RequestListener<FileRequest, HttpResponse2> responseListener) {
		this.listener = responseListener;
	}
}
