/*
 * Text reply in the form listeners expect. The status is either passed in, for a cache hit, or
 * derived from the error, for a network reply.
 */
package com.lin.http.cache.request;

import com.lin.data.service.BasicResponse;
import com.lin.http.base.HttpResponse2;

import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * An API reply as text, from the network or from the cache.
 */
public final class CachedResult extends BasicResponse implements HttpResponse2 {

	private int statusCode;

	/** A reply read from the cache, with its status. */
	public CachedResult(String result, int statusCode) {
		super(result, null);
		this.statusCode = statusCode;
	}

	/** A reply from the network, with the executor's error or null. */
	public CachedResult(String result, Object error) {
		super(result, error);
		// No error gives 200 and any error gives 0. A timeout, for example, reports status 0, so a
		// caller that tests for 2xx treats it as failed.
		this.statusCode = error == null ? HttpURLConnection.HTTP_OK : 0;
	}

	@Override
	public int statusCode() {
		return statusCode;
	}

	@Override
	public List<NameValuePair> headers() {
		// No reply headers are kept for these results.
		return null;
	}
}
