package com.lin.http.util;

import com.lin.http.base.HttpResponse2;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * What a task ends with: status, body (bytes, a file path or a Bitmap), headers and the error.
 */
public final class TaskResult implements HttpResponse2 {

	private int statusCode;
	private Object result;
	private List<NameValuePair> headers;
	private Exception error;

	public TaskResult(int statusCode, Object result, List<NameValuePair> headers, Exception error) {
		this.statusCode = statusCode;
		this.result = result;
		this.headers = headers;
		this.error = error;
	}

	@Override
	public int statusCode() {
		return statusCode;
	}

	@Override
	public List<NameValuePair> headers() {
		return headers;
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
