/*
 * Adds a status code and a header list to BasicResponse. AsyncTask2 builds one on every path, with
 * a null body and null headers and whatever status was read when an exception ends the task.
 */
package com.lin.http.util;

import com.lin.data.service.BasicResponse;
import com.lin.http.base.HttpResponse2;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * What a task ends with: status, body (bytes, a file path or a Bitmap), headers and the error.
 */
public final class TaskResult extends BasicResponse implements HttpResponse2 {

	private int statusCode;
	private List<NameValuePair> headers;

	public TaskResult(int statusCode, Object result, List<NameValuePair> headers, Exception error) {
		super(result, error);
		this.statusCode = statusCode;
		this.headers = headers;
	}

	@Override
	public int statusCode() {
		return statusCode;
	}

	@Override
	public List<NameValuePair> headers() {
		return headers;
	}
}
