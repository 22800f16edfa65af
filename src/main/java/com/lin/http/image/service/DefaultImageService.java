/*
 * Runs the shared executor on a pool of three threads and swaps in ImageTask through createTask.
 * addRequest stores the listener on the request before running it, because cancelRequest receives
 * only the request and reads the listener back from it.
 */
package com.lin.http.image.service;

import android.content.Context;

import com.lin.http.AsyncTask2;
import com.lin.http.HttpRequestExecutor;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.RequestListener;

import java.util.concurrent.Executors;

/**
 * 图片服务：在自己的线程池里下载图片，经磁盘缓存（ConnectivityUtil.cachePath 下，以 url 的 MD5
 * 命名）解码成 Bitmap，作为结果交给监听者（主线程）。
 */
public final class DefaultImageService extends HttpRequestExecutor {

	public DefaultImageService(Context context) {
		// three images at a time; the rest wait in the queue
		super(context, Executors.newFixedThreadPool(3));
	}

	@Override
	protected AsyncTask2 createTask(HttpRequest2 request,
			RequestListener listener) {
		return new ImageTask(this, request, listener);
	}

	public void addRequest(ImageRequest request, RequestListener listener) {
		// Set before execute so that a cancel issued right after finds the listener.
		request.listener = listener;
		execute(request, listener);
	}

	/** A request not yet finished is dropped: its listener hears nothing more. */
	public void cancelRequest(ImageRequest request) {
		cancel(request, request.listener, true);
	}
}
