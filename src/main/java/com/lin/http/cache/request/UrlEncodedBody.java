/*
 * Form body whose name/value pairs are encoded as UTF-8. CacheRequestTask recognises it so it can
 * merge extra parameters into POST requests.
 */
package com.lin.http.cache.request;

import com.lin.http.util.FormEntityBase;

import java.util.List;

import org.apache.http.NameValuePair;

public final class UrlEncodedBody extends FormEntityBase {

  public UrlEncodedBody(List<NameValuePair> params) {
    super(params, "UTF-8");
  }
}
