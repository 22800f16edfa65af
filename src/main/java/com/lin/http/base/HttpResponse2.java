/*
 * Adds the status code and the reply headers to Response; the headers may be null.
 */
package com.lin.http.base;

import java.util.List;

import org.apache.http.NameValuePair;

public interface HttpResponse2 extends Response {

	int statusCode();

	List<NameValuePair> headers();
}
