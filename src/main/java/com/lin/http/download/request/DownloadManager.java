/*
 * Entry point for file downloads. execute registers each request with its listener in
 * pendingRequests and hands it to a lazily created DownloadExecutor, and DownloadDispatcher routes
 * the results back by request. A request that is already registered is not executed again. cancel
 * drops the registration and cancels the request in the executor if it was submitted.
 */
package com.lin.http.download.request;

import android.content.Context;
import android.util.Log;

import com.lin.http.HttpRequestExecutor;
import com.lin.http.base.ExtraParamsProvider;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestDispatch;
import com.lin.http.base.RequestListener;
import com.lin.http.util.Logger;

import java.util.concurrent.ConcurrentHashMap;

public final class DownloadManager implements
		RequestDispatch<FileRequest, HttpResponse2> {

	/**
	 * Example: with 4 processors the pool keeps 5 core threads and can grow to 9.
	 */
	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	static final int MAX_POOL_SIZE = (CPU_COUNT << 1) + 1;

	final ConcurrentHashMap<FileRequest, RequestHolder> pendingRequests = new ConcurrentHashMap<FileRequest, RequestHolder>();

	private final RequestListener<HttpRequest2, HttpResponse2> dispatcher = new DownloadDispatcher(
			this);

	private Context context;
	private HttpRequestExecutor executor;

	String userAgent;


	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param userAgent
	 *            用户代理
	 * @param paramProvider
	 *            额外的参数Provider
	 */
	@SuppressWarnings("unused")
	public DownloadManager(Context context, String userAgent,
			ExtraParamsProvider paramProvider) {
		super();
		this.context = context;
		this.userAgent = userAgent;
	}

	@SuppressWarnings("unused")
	public void execute(FileRequest download,
			RequestListener<FileRequest, HttpResponse2> listener) {
		Logger.log("lin", "executeDownload=" + download.url());

		// onRequestStart fires before the duplicate check, so it also fires for a request that is
		// then not executed.
		listener.onRequestStart(download);

		RequestHolder rh = new RequestHolder(download, listener);

		if (pendingRequests.putIfAbsent(download, rh) == null) {
			// State 2 means handed to the executor. Only then does cancel forward to the executor.
			rh.state = 2;
			getExecutor().execute(download, dispatcher);
		} else {
			Logger.log("api",
					"cannot exec duplicate request (same instance)");
		}

	}

	public void cancel(FileRequest request) {
		// remove(request, rh) removes the mapping only if it still holds this holder. State 2
		// cancels the request in the executor, state 1 only logs, and the holder's state then
		// becomes 0.
		RequestHolder rh = pendingRequests.get(request);
		if (rh != null) {
			pendingRequests.remove(request, rh);
			if (rh.state == 2) {
				getExecutor().cancel(request, dispatcher, true);
			} else if (rh.state == 1) {
				if (Logger.isLoggable(Log.DEBUG)) {
					Logger.debug("api",
							"abort (cache.) " + request.url());
				}
			}
			rh.state = 0;
		}
	}

	/**
	 * synchronized, so concurrent first calls create only one executor.
	 */
	private synchronized HttpRequestExecutor getExecutor() {
		if (executor == null) {
			executor = new DownloadExecutor(this, this.context);
		}
		return executor;
	}

}
