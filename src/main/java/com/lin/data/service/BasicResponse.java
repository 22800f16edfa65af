package com.lin.data.service;

import com.lin.http.base.Response;

/**
 * A response holding the original data as its result; HttpResult and CachedResult pass the failure
 * as the processed data.
 */
public class BasicResponse implements Response {

	private Object originalData;
	private Object processedData;

	public BasicResponse(Object originalData, Object processedData) {
		this.originalData = originalData;
		this.processedData = processedData;
	}

	@Override
	public Object result() {
		return originalData;
	}

	@Override
	public Object error() {
		return processedData;
	}
}
