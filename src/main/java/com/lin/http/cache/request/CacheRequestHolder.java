/*
 * The constructor keeps only the listener and does not store the request. State, useCache and
 * cacheKey start at their defaults until the owner sets them.
 */
package com.lin.http.cache.request;

import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;

/**
 * A pending API request: its listener, whether its reply is cached and under which key, and its
 * state (2 handed to the executor, 0 cancelled).
 */
final class CacheRequestHolder {
	int state;
	boolean useCache;
	String cacheKey;
	RequestListener<HttpRequest2, HttpResponse2> listener;

	CacheRequestHolder(HttpRequest2 request, RequestListener<HttpRequest2, HttpResponse2> listener) {
		this.listener = listener;
	}
}
