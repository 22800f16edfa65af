/*
 * The executor's createTask makes one task per request. onPreExecute reports the start.
 * doInBackground builds the native request, borrows a pooled client, copies the body in 4 KB
 * chunks while publishing progress, and returns the client. onPostExecute removes the task from
 * the executor's runningTasks and calls either finish or failed. cancelRequested is set from
 * outside and read on both the worker thread and the main thread, which is why it is volatile.
 */
package com.lin.http;

import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;
import com.lin.http.util.TaskResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Runs one HttpRequest2 with a client of the executor and reports to its listener on the main
 * thread: start, progress, then finish when the result has a 2xx status, failure otherwise. Nothing reaches the
 * listener once the executor has cancelled the task.
 */
public class AsyncTask2 extends BackgroundTask<Void, Integer, HttpResponse2> {

	/**
	 * Lends and takes back the client, and owns runningTasks.
	 */
	private HttpRequestExecutor executor;

	protected HttpRequest2 request;

	RequestListener listener;

	/** Set by HttpRequestExecutor.cancel; stops the reading loop and the callbacks. */
	protected volatile boolean cancelRequested;

	/**
	 * Kept as a field so the catch block can abort it. It is still null if createRequest threw.
	 */
	protected HttpUriRequest uriRequest;

	/**
	 * Stays 0 if the failure comes before a status line; for example, an unknown host gives status
	 * 0 with an error.
	 */
	protected int statusCode;

	/** Content-Length of the reply, -1 when unknown. */
	protected int totalBytes;

	protected int downloadedBytes;

	public AsyncTask2(HttpRequestExecutor executor, HttpRequest2 request,
			RequestListener listener) {
		this.executor = executor;
		this.request = request;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onRequestStart(request);
	}

	/**
	 * The body is read whole into a byte array. Any exception gives a result with that error.
	 */
	@Override
	protected HttpResponse2 doInBackground(Void... params) {
		HttpClient client = null;
		try {
			uriRequest = createRequest();
			client = executor.obtainClient();
			HttpResponse httpResp = client.execute(uriRequest);
			statusCode = httpResp.getStatusLine().getStatusCode();
			List<NameValuePair> headers = new ArrayList<NameValuePair>();
			for (Header header : httpResp.getAllHeaders()) {
				headers.add(new BasicNameValuePair(header.getName(), header.getValue()));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			HttpEntity entity = httpResp.getEntity();
			if (entity != null) {
				long length = entity.getContentLength();
				// A length that is unknown (negative) or larger than an int becomes -1; a length
				// of 5000 stays 5000.
				totalBytes = length > Integer.MAX_VALUE || length < 0 ? -1 : (int) length;
				InputStream is = entity.getContent();
				byte[] buffer = new byte[4096];
				int len;
				// Each chunk is read before the flag is tested, so after a cancel that chunk is
				// dropped and the loop ends. The partial body is still returned, but onPostExecute
				// ignores it.
				while ((len = is.read(buffer)) != -1 && !cancelRequested) {
					out.write(buffer, 0, len);
					downloadedBytes += len;
					// Passes no values; onProgressUpdate reads the two byte counters from the
					// fields.
					publishProgress();
				}
				is.close();
			}
			executor.recycleClient(client);
			// A 404 also returns here, with a null error; onPostExecute is where it counts as
			// failed.
			return new TaskResult(statusCode, out.toByteArray(), headers, null);
		} catch (Exception e) {
			// An aborted request frees the client's connection, so the client is not reused.
			if (uriRequest != null) {
				uriRequest.abort();
			}
			// Keeps any status already read; the body and headers are null.
			return new TaskResult(statusCode, null, null, e);
		}
	}

	/**
	 * GET, or POST with the request's body as a stream; the request's headers are set on it.
	 */
	protected HttpUriRequest createRequest() {
		HttpUriRequest nativeRequest;
		// Anything other than exactly "POST", null included, becomes a GET.
		if ("POST".equals(request.method())) {
			HttpPost post = new HttpPost(request.url());
			if (request.body() != null) {
				// Length -1 marks the size as unknown, so no Content-Length is taken from the
				// stream.
				post.setEntity(new InputStreamEntity(request.body(), -1));
			}
			nativeRequest = post;
		} else {
			nativeRequest = new HttpGet(request.url());
		}
		if (request.headers() != null) {
			for (NameValuePair param : request.headers()) {
				// setHeader replaces a header of the same name, so a later entry in the list wins.
				nativeRequest.setHeader(param.getName(), param.getValue());
			}
		}
		return nativeRequest;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Progress posted just before a cancel can arrive after it; this check drops it.
		if (!cancelRequested) {
			listener.onRequestProgress(request, downloadedBytes, totalBytes);
		}
	}

	@Override
	protected void onPostExecute(HttpResponse2 result) {
		executor.runningTasks.remove(request, this);
		if (cancelRequested) {
			return;
		}
		// For example, 200 or 204 with no error finish, while 304, 404, 500 or any exception fail.
		if (result.error() == null && result.statusCode() >= 200 && result.statusCode() < 300) {
			listener.onRequestFinish(request, result);
		} else {
			listener.onRequestFailed(request, result);
		}
	}

	@Override
	protected void onCancelled() {
		// Cleanup only; the listener is not told about the cancel.
		executor.runningTasks.remove(request, this);
	}
}
