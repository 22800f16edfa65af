/*
 * Configures the executor used by DownloadManager. It supplies a bounded thread pool, a
 * HeaderInterceptor client that adds the user-agent header, one DownloadTask per request, and long
 * timeouts for large file transfers.
 */
package com.lin.http.download.request;

import android.content.Context;

import com.lin.http.AsyncTask2;
import com.lin.http.HttpRequestExecutor;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class DownloadExecutor extends HttpRequestExecutor {

	final DownloadManager manager;

	public DownloadExecutor(DownloadManager manager, Context context) {
		// Up to 128 downloads wait in the queue. When the queue is full, the oldest queued
		// download is discarded to admit the new one.
		super(context, new ThreadPoolExecutor(
				DownloadManager.CORE_POOL_SIZE,
				DownloadManager.MAX_POOL_SIZE,
				2,
				TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(128),
				new ThreadPoolExecutor.DiscardOldestPolicy()));
		this.manager = manager;
	}

	@Override
	protected HttpClient createClient() {
		return new HeaderInterceptor(this);
	}

	@Override
	protected AsyncTask2 createTask(HttpRequest2 httpRequest,
			RequestListener<HttpRequest2, HttpResponse2> listener) {
		return new DownloadTask(this, httpRequest, listener);
	}

	@Override
	protected HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(params, manager.userAgent);
		// 600000 ms is ten minutes, used for both connecting and each socket read.
		HttpConnectionParams.setConnectionTimeout(params, 600000);
		HttpConnectionParams.setSoTimeout(params, 600000);
		return params;
	}
}
