/*
 * Runs HTTP requests as tasks on a shared Executor, keyed by request instance so that one instance
 * cannot run twice at the same time. execute registers the task in runningTasks before starting
 * it. cancel removes the task only when the caller passes the same non-null listener the task was
 * created with. HttpClient objects are pooled in a concurrent queue: obtainClient reuses an idle
 * one or creates a new one, and recycleClient puts one back.
 */
package com.lin.http;

import android.content.Context;

import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestDispatch;
import com.lin.http.base.RequestListener;
import com.lin.http.util.Logger;
import com.lin.http.util.NetworkInfoHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpRequestExecutor implements
		RequestDispatch<HttpRequest2, HttpResponse2> {

	private Context context;

	private Executor executor;

	NetworkInfoHelper networkHelper;

	final ConcurrentLinkedQueue<HttpClient> idleClients;

	final ConcurrentHashMap<HttpRequest2, AsyncTask2> runningTasks;

	public HttpRequestExecutor(Context context, Executor executor) {
		super();
		this.idleClients = new ConcurrentLinkedQueue<HttpClient>();
		this.runningTasks = new ConcurrentHashMap<HttpRequest2, AsyncTask2>();
		this.context = context;
		this.executor = executor;
		this.networkHelper = new NetworkInfoHelper(context);
	}

	protected AsyncTask2 createTask(HttpRequest2 request,
			RequestListener<HttpRequest2, HttpResponse2> listener) {
		return new AsyncTask2(this, request, listener);
	}

	public final void execute(HttpRequest2 request, RequestListener listener) {
		AsyncTask2 asyncTask = this.createTask(request, listener);

		// putIfAbsent makes the check and the insert atomic. A second execute of the same request
		// object is logged and dropped, and its new task is never started.
		if (this.runningTasks.putIfAbsent(request, asyncTask) == null) {
			asyncTask.executeOnExecutor(this.executor);
		} else {
			Logger.debug("http", "cannot exec duplicate request (same instance)");
		}
	}

	public final void cancel(HttpRequest2 request, RequestListener listener,
			boolean mayInterruptIfRunning) {
		AsyncTask2 task = this.runningTasks.get(request);
		if ((task != null) && (task.listener == listener)
				&& (task.listener != null)) {
			task.cancelRequested = true;
			// The two-argument remove deletes the entry only if it still maps to this exact task,
			// so a different task stored for the same request stays in place.
			this.runningTasks.remove(request, task);
			task.cancel(mayInterruptIfRunning);
		}
	}

	protected HttpClient createClient() {
		return new DefaultHttpClient();
	}

	public final HttpClient obtainClient() {
		HttpClient client = this.idleClients.poll();
		if (client == null) {
			client = this.createClient();
		}
		return client;
	}

	// Keeps at most four idle clients for reuse
	void recycleClient(HttpClient client) {
		if (this.idleClients.size() < 4) {
			this.idleClients.add(client);
		}
	}

	/**
	 * Builds fresh params on each call, with the protocol version set to HTTP/1.1.
	 */
	protected HttpParams createParams() {
		HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		return httpParams;
	}


}
