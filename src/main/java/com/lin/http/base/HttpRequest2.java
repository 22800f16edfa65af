/*
 * Describes a request by its url, method, optional body and headers. AsyncTask2 turns these into a
 * native GET or POST.
 */
package com.lin.http.base;

import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One HTTP call. Instances are compared by identity, so the same instance can't run twice at once.
 */
public interface HttpRequest2 extends Request {

	String url();

	/** "GET" or "POST". */
	String method();

	/** The POST body, or null. */
	InputStream body();

	/**
	 * May be null, in which case no extra headers are set.
	 */
	List<NameValuePair> headers();
}
