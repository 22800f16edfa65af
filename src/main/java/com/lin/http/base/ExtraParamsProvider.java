/*
 * One method; the pairs it returns are queried once per API request.
 */
package com.lin.http.base;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Parameters added to every API request; a request's own parameter of the same name wins.
 */
public interface ExtraParamsProvider {

	List<NameValuePair> getExtraParams();
}
