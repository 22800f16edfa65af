/*
 * Configures the executor behind CachedHttpManager. It supplies a bounded thread pool, a
 * CacheClient, one CacheRequestTask per request and connection parameters that carry the manager's
 * user agent. The manager reference lets the client, the tasks and the parameters read manager
 * state such as userAgent and mergeParams.
 */
package com.lin.http.cache.request;

import android.content.Context;

import com.lin.http.AsyncTask2;
import com.lin.http.HttpRequestExecutor;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class CacheExecutor extends HttpRequestExecutor {

  final CachedHttpManager manager;

  public CacheExecutor(CachedHttpManager manager, Context context) {
    // The pool runs CORE_POOL_SIZE threads and can grow to MAX_POOL_SIZE. Extra threads that sit
    // idle end after 2 seconds, and at most 128 tasks wait in the queue. When the queue is full,
    // the oldest waiting task is dropped to make room for the new one.
    super(
        context,
        new ThreadPoolExecutor(
            CachedHttpManager.CORE_POOL_SIZE,
            CachedHttpManager.MAX_POOL_SIZE,
            2,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128),
            new ThreadPoolExecutor.DiscardOldestPolicy()));
    this.manager = manager;
  }

  @Override
  protected HttpClient createClient() {
    return new CacheClient(this);
  }

  @Override
  protected AsyncTask2 createTask(HttpRequest2 httpRequest,
      RequestListener<HttpRequest2, HttpResponse2> listener) {
    return new CacheRequestTask(this, httpRequest, listener);
  }

  @Override
  protected HttpParams createParams() {
    HttpParams params = new BasicHttpParams();
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setUserAgent(params, manager.userAgent);
    // The connect timeout and the socket read timeout are both 15000 ms, that is 15 seconds.
    HttpConnectionParams.setConnectionTimeout(params, 15000);
    HttpConnectionParams.setSoTimeout(params, 15000);
    return params;
  }
}
