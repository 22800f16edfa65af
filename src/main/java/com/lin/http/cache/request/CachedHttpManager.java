/*
 * Dispatches HTTP requests through one lazily created CacheExecutor. For executeCached, it answers
 * from a persistent cache store when an entry is fresh or the device is offline. Each in-flight
 * request is registered in pendingRequests with a holder for its listener. ResultDispatcher looks
 * the holder up when the executor reports back, forwards the decoded result and saves successful
 * bodies under the holder's cache key. cancel removes the holder, so later results for that
 * request are not delivered.
 */
package com.lin.http.cache.request;

import android.content.Context;
import android.util.Log;

import com.lin.cachedb.CacheEntry;
import com.lin.cachedb.CacheStore;
import com.lin.http.HttpRequestExecutor;
import com.lin.http.base.ExtraParamsProvider;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestDispatch;
import com.lin.http.base.RequestListener;
import com.lin.http.util.ConnectivityUtil;
import com.lin.http.util.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;

public final class CachedHttpManager implements RequestDispatch<HttpRequest2, HttpResponse2> {

  /**
   * Example: with 4 processors the pool keeps 5 core threads and can grow to 9.
   */
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  static final int MAX_POOL_SIZE = (CPU_COUNT << 1) + 1;

  /**
   * Keyed by each request object's equals and hashCode. putIfAbsent on this map keeps a second
   * submission of the same request from running while the first is still pending.
   */
  final ConcurrentHashMap<HttpRequest2, CacheRequestHolder> pendingRequests
      = new ConcurrentHashMap<HttpRequest2, CacheRequestHolder>();

  /**
   * One listener shared by all requests; it routes each callback by looking the request up in
   * pendingRequests.
   */
  private final RequestListener<HttpRequest2, HttpResponse2> dispatcher =
      new ResultDispatcher(this);

  private Context context;
  private HttpRequestExecutor executor;
  String userAgent;

  private ExtraParamsProvider paramProvider;

  private CacheStore cacheStore;

  /**
   * 构造函数
   * @param ctx 上下文
   * @param userAgent 用户代理
   * @param paramProvider 额外的参数Provider
   */
  public CachedHttpManager(Context ctx, String userAgent, ExtraParamsProvider paramProvider) {
    this.context = ctx;
    this.userAgent = userAgent;
    this.paramProvider = paramProvider;
    this.cacheStore = CacheStore.getInstance(ctx);
  }

  public final void execute(HttpRequest2 request,
      RequestListener<HttpRequest2, HttpResponse2> listener) {
    // onRequestStart fires even when the request then turns out to be a duplicate and is not
    // executed.
    listener.onRequestStart(request);

    CacheRequestHolder rh = new CacheRequestHolder(request, listener);
    if (pendingRequests.putIfAbsent(request, rh) == null) {
      // State 2 means the request was handed to the executor. Only in this state does cancel
      // forward to the executor.
      rh.state = 2;
      getExecutor().execute(request, dispatcher);
    } else {
      Logger.log("api", "cannot exec duplicate request (same instance)");
    }
  }

  /**
   * 带缓存的执行请求
   * 
   * @param skey  缓存的key
   * @param ttl 缓存有效时长(毫秒)
   * @param request 请求
   * @param listener 监听器
   */
  public final void executeCached(String skey, long ttl, HttpRequest2 request,
      RequestListener<HttpRequest2, HttpResponse2> listener) {
    if (skey != null) {
      // A null skey skips both this lookup and the later save. An entry is served when the network
      // is down, whatever its age and even with a null value. When online, it is served only if it
      // is younger than ttl and has a value. Example: with ttl 60000, an entry saved 30000 ms ago
      // is served, while one saved 90000 ms ago goes to the network.
      CacheEntry entry = cacheStore.load(skey);
      if (entry != null
          && (!ConnectivityUtil.isNetworkConnected(context)
          || (System.currentTimeMillis() - entry.addTime < ttl && entry.value != null))) {
        // A cache hit calls onRequestFinish with a null request and skips onRequestStart, so
        // listeners cannot rely on either.
        listener.onRequestFinish(null, new CachedResult(entry.value,
            HttpURLConnection.HTTP_OK));
        return;
      }
    }

    listener.onRequestStart(request);

    CacheRequestHolder rh = new CacheRequestHolder(request, listener);
    // These two fields tell saveCache to store the response body under skey once the request
    // finishes.
    rh.useCache = true;
    rh.cacheKey = skey;

    if (pendingRequests.putIfAbsent(request, rh) == null) {
      rh.state = 2;
      getExecutor().execute(request, dispatcher);
    } else {
      Logger.log("api", "cannot exec duplicate request (same instance)");
    }
  }

  /**
   * Called by ResultDispatcher after a successful response. It stores nothing for plain execute
   * calls, a null key or a null body. The entry is stamped with the current time, which the ttl
   * check in executeCached measures against.
   */
  public final void saveCache(CacheRequestHolder holder, final String json) {
    if (holder.useCache && holder.cacheKey != null && json != null) {
      cacheStore.save(new CacheEntry(holder.cacheKey, json, System.currentTimeMillis()));
    }
  }

  /**
   * 取消请求
   */
  public final void cancel(HttpRequest2 request) {
    // remove(request, rh) removes the mapping only if it still holds this holder. State 2 forwards
    // the cancel to the executor, state 1 only logs, and either way the holder's state becomes 0.
    CacheRequestHolder rh = pendingRequests.get(request);
    if (rh != null) {
      pendingRequests.remove(request, rh);
      if (rh.state == 2) {
        getExecutor().cancel(request, dispatcher, true);
      } else if (rh.state == 1) {
        if (Logger.isLoggable(Log.DEBUG)) {
          Logger.debug("api", "abort (cache.) " + request.url());
        }
      }
      rh.state = 0;
    }
  }

  /**
   * synchronized, so concurrent first calls create only one executor.
   */
  private synchronized HttpRequestExecutor getExecutor() {
    if (executor == null) {
      executor = new CacheExecutor(this, context);
    }
    return executor;
  }

  /**
   * Appends each extra parameter whose name does not appear among the originals, so an original
   * value wins over an extra one. Example: originals a=1 with extras a=9 and t=5 gives a=1, t=5.
   * The original list must be modifiable; it is changed in place and returned. The list from
   * getExtraParams also has the name clashes removed from it.
   */
  List<NameValuePair> mergeParams(List<NameValuePair> original) {
    if (this.paramProvider != null) {
      List<NameValuePair> extraParams = paramProvider.getExtraParams();
      if (extraParams != null) {
        List<NameValuePair> duplicatedParams = new ArrayList<NameValuePair>();
        for (NameValuePair extra : extraParams) {
          for (NameValuePair originParam : original) {
            if (originParam.getName().equals(extra.getName())) {
              duplicatedParams.add(extra);
              break;
            }
          }
        }
        extraParams.removeAll(duplicatedParams);
        original.addAll(extraParams);
      }
    }

    return original;
  }
}
