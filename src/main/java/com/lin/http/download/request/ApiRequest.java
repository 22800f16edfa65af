/*
 * Describes a GET download request. Its URL, method and headers are fixed at creation, and the
 * target file path is set afterwards with setFilePath. Instances come only from get, and body
 * always returns null.
 */
package com.lin.http.download.request;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * GET request for a file, written to its file path.
 */
public final class ApiRequest implements FileRequest {

	private String filePath;
	private String url;
	private String method;

	private List<NameValuePair> headers;

	private ApiRequest(String url, String method) {
		super();
		this.url = url;
		this.method = method;
	}

	private ApiRequest(String url, String method, List<NameValuePair> headers) {
		this(url, method);
		this.headers = headers;
	}

	/**
	 * Each map entry becomes a request header, not a query parameter, and a null value becomes the
	 * string "null". A null or empty map gives an empty, non-null header list.
	 */
	public static ApiRequest get(String url, Map<String, String> params) {
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				headers.add(new BasicNameValuePair(key, String.valueOf(params
						.get(key))));
			}
		}
		return new ApiRequest(url, "GET", headers);
	}

	@Override
	public String url() {
		return this.url;
	}

	@Override
	public String toString() {
		// Object's default text followed directly by the URL, with no separator.
		return super.toString() + this.url;
	}

	@Override
	public String method() {
		return method;
	}

	@Override
	public InputStream body() {
		return null;
	}

	@Override
	public List<NameValuePair> headers() {
		return this.headers;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public String getFilePath() {
		return this.filePath;
	}
}
