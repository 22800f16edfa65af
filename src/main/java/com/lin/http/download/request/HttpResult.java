/*
 * Response wrapper for download callbacks that holds a result and an error. Its status code is
 * always 0 and it has no headers.
 */
package com.lin.http.download.request;

import com.lin.data.service.BasicResponse;
import com.lin.http.base.HttpResponse2;

import java.util.List;

import org.apache.http.NameValuePair;

public final class HttpResult extends BasicResponse implements HttpResponse2 {

  public HttpResult(Object result, Object error) {
    super(result, error);
  }

  @Override
  public int statusCode() {
    return 0;
  }

  @Override
  public List<NameValuePair> headers() {
    return null;
  }
}
