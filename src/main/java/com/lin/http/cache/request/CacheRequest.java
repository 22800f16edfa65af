/*
 * The constructor stores its four arguments and the getters return them as given. The body stream
 * and the header list are therefore the caller's own objects, not copies.
 */
package com.lin.http.cache.request;

import com.lin.http.base.HttpRequest2;

import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The API request: a url, GET or POST, a body (a UrlEncodedBody form or a raw stream) and headers.
 * Built by RequestFactory.
 */
public final class CacheRequest implements HttpRequest2 {

	private String url;
	private String method;
	/**
	 * May be null. createRequest attaches a body only to a POST, and only when it is non-null.
	 */
	private InputStream body;
	/**
	 * May be null; no extra headers are set then.
	 */
	private List<NameValuePair> headers;

	public CacheRequest(String url, String method, InputStream body, List<NameValuePair> headers) {
		this.url = url;
		this.method = method;
		this.body = body;
		this.headers = headers;
	}

	@Override
	public String url() {
		return url;
	}

	@Override
	public String method() {
		return method;
	}

	@Override
	public InputStream body() {
		return body;
	}

	@Override
	public List<NameValuePair> headers() {
		return headers;
	}
}
