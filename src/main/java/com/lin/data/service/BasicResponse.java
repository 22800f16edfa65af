/*
 * An immutable pair, set in the constructor and returned as given. TaskResult and CachedResult
 * extend it and add a status code and headers.
 */
package com.lin.data.service;

import com.lin.http.base.Response;

/**
 * A response holding its result and its failure, or null when there is none.
 */
public class BasicResponse implements Response {

	private Object result;
	private Object error;

	public BasicResponse(Object result, Object error) {
		this.result = result;
		this.error = error;
	}

	@Override
	public Object result() {
		return result;
	}

	@Override
	public Object error() {
		return error;
	}
}
