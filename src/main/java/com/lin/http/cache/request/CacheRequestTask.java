/*
 * Builds the Apache request for one queued call and adds the manager's extra parameters to it. For
 * GET, the query is parsed out of the URL, merged and re-encoded. For POST, only a UrlEncodedBody
 * is merged into a form entity. The request's headers are copied afterwards, and any request this
 * method does not build is left to the base class.
 */
package com.lin.http.cache.request;

import android.net.Uri;

import com.lin.http.AsyncTask2;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;
import com.lin.http.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

final class CacheRequestTask extends AsyncTask2 {

  private CacheExecutor executor;

  public CacheRequestTask(CacheExecutor executor, HttpRequest2 request,
      RequestListener<HttpRequest2, HttpResponse2> responseListener) {
    super(executor, request, responseListener);
    this.executor = executor;
  }

  @Override
  public HttpResponse2 doInBackground(Void... params) {
    return super.doInBackground(params);
  }

  @Override
  protected HttpUriRequest createRequest() {
    // Stays null for methods this method does not handle, so the base class builds the request at
    // the end.
    HttpUriRequest nativeRequest = null;
    if ("GET".equals(request.method())) {
      String urlStr = request.url();
      Uri uri = Uri.parse(urlStr);
      String queryStr = uri.getEncodedQuery();
      // The query is split while still encoded, then each name and value is decoded. Pairs
      // without exactly one "=", such as "flag" or "a=b=c", are dropped.
      String[] pairs = queryStr == null ? new String[0] : queryStr.split("&");
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      for (String p : pairs) {
        String[] nameAndValue = p.split("=");
        if (nameAndValue.length == 2) {
          params.add(new BasicNameValuePair(Uri.decode(nameAndValue[0]), Uri.decode(nameAndValue[1])));
        }
      }

      // Example: the URL h/p?a=1&b=x%20y with no extra parameters becomes h/p?a=1&b=x+y, because
      // URLEncodedUtils form-encodes a space as "+".
      StringBuilder sb = new StringBuilder();
      int questionMarkIdx = urlStr.indexOf('?');
      // 去掉原有的query，保留"?"，之后拼接合并并重新编码后的参数
      if (questionMarkIdx < 0) {
        // A URL without "?" gets one appended. So a GET with no parameters at all ends in "?".
        sb.append(urlStr).append("?");
      } else {
        sb.append(urlStr.substring(0, questionMarkIdx)).append("?");
      }
      // mergeParams adds the extras to this same list and returns it.
      String encodedParam = URLEncodedUtils.format(executor.manager.mergeParams(params), "UTF-8");
      sb.append(encodedParam);
      nativeRequest = new HttpGet(sb.toString());
    } else if ("POST".equals(request.method())) {
      nativeRequest = new HttpPost(request.url());

      InputStream body = request.body();
      if (body instanceof UrlEncodedBody) {
        UrlEncodedBody form = (UrlEncodedBody) body;
        List<NameValuePair> pairs = form.getParams();
        ((HttpPost) nativeRequest).setEntity(
            new UrlEncodedFormEntity(executor.manager.mergeParams(pairs), java.nio.charset.Charset.forName("UTF-8")));
      } else {
        // Any other body, including null, leaves nativeRequest null, so the base class builds the
        // POST instead.
        nativeRequest = null;
      }
    } else if ("PUT".equals(request.method())) {
      // PUT and DELETE are rejected with IllegalArgumentException. Other methods, such as HEAD,
      // fall through to the base class.
      throw new IllegalArgumentException("unsupported http method " + request.method());
    } else if ("DELETE".equals(request.method())) {
      throw new IllegalArgumentException("unsupported http method " + request.method());
    }
    // Headers are set after the URL and entity are built. setHeader replaces an earlier header
    // with the same name, so a later duplicate in the list wins.
    if (nativeRequest != null && request.headers() != null) {
      for (NameValuePair param : request.headers()) {
        nativeRequest.setHeader(param.getName(), param.getValue());
      }
    }

    // go with default handling if we can't handle it
    if (nativeRequest == null) {
      nativeRequest = super.createRequest();
    }
    Logger.log("lin","request=" + nativeRequest.getURI().toString());
    return nativeRequest;
  }

}
