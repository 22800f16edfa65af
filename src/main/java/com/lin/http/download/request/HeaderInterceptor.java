package com.lin.http.download.request;

import com.lin.http.InterceptingClient;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class HeaderInterceptor extends InterceptingClient implements HttpRequestInterceptor {

	private DownloadExecutor executor;

	HeaderInterceptor(DownloadExecutor executor) {
		super(executor);
		this.executor = executor;
	}

	@Override
	public void process(final HttpRequest request, final HttpContext context) {
		super.process(request, context);

		if (!request.containsHeader("pragma-os")) {
			request.addHeader("pragma-os", executor.manager.userAgent);
		}
	}
}
