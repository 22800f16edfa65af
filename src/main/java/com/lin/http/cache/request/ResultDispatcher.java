/*
 * Receives the executor's callbacks for CachedHttpManager and passes each one to the listener
 * registered for that request. The response bytes are turned into a UTF-8 string wrapped in a
 * CachedResult. Callbacks for requests no longer in pendingRequests, such as cancelled ones, are
 * dropped.
 */
package com.lin.http.cache.request;

import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.Request;
import com.lin.http.base.RequestListener;
import com.lin.http.base.Response;

import java.io.UnsupportedEncodingException;

final class ResultDispatcher implements RequestListener {

  private CachedHttpManager manager;

  ResultDispatcher(CachedHttpManager manager) {
    this.manager = manager;
  }

  /**
   * Runs only while the holder is registered. If decoding throws, the listener still receives the
   * failure, with an empty body. The entry is removed afterwards.
   */
  @Override
  public void onRequestFailed(Request request, Response response) {
    CacheRequestHolder rh = manager.pendingRequests.get(request);
    HttpRequest2 nativeRequest = (HttpRequest2) request;
    HttpResponse2 resp = (HttpResponse2) response;
    if (rh != null) {
      try {
        String s = new String((byte[])resp.result(), "utf-8");
        rh.listener.onRequestFailed(nativeRequest, new CachedResult(s, resp.error()));
      } catch (Exception e) {
        rh.listener.onRequestFailed(nativeRequest, new CachedResult("", resp.error()));
        e.printStackTrace();
      }
      manager.pendingRequests.remove(request, rh);
    }
  }

  @Override
  public void onRequestFinish(Request request, Response response) {
    // The listener is called first, then the body is saved to the cache, and the holder is removed
    // last. The catch covers only UnsupportedEncodingException.
    CacheRequestHolder rh = manager.pendingRequests.get(request);
    HttpRequest2 nativeRequest = (HttpRequest2) request;
    HttpResponse2 resp = (HttpResponse2) response;
    if (rh != null) {
      try {
        String s = new String((byte[])resp.result(), "utf-8");
        rh.listener.onRequestFinish(nativeRequest, new CachedResult(s, resp.error()));
        manager.saveCache(rh, s);
        manager.pendingRequests.remove(request, rh);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Progress and start are not forwarded; the manager calls onRequestStart itself before
   * execution.
   */
  @Override
  public void onRequestProgress(Request request, int uploaded, int total) {
  }

  @Override
  public void onRequestStart(Request request) {
  }
}
