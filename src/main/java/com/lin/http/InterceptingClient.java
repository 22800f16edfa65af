/*
 * The constructor registers the client as its own request interceptor, so process runs on every
 * request before it is sent. A subclass override that does not call super loses the encoding
 * header.
 */
package com.lin.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * The pooled client of an executor: built with the executor's params, and every request it sends
 * passes through process, where subclasses add their headers.
 */
public class InterceptingClient extends DefaultHttpClient implements HttpRequestInterceptor {

	public InterceptingClient(HttpRequestExecutor executor) {
		super(executor.createParams());
		addRequestInterceptor(this);
	}

	@Override
	public void process(final HttpRequest request, final HttpContext context) {
		// Asks for a plain body, which the tasks read as is.
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "identity");
		}
	}
}
