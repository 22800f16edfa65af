/*
 * Adds nothing to InterceptingClient; the timeouts and user agent come from the params that
 * CacheExecutor creates.
 */
package com.lin.http.cache.request;

import com.lin.http.InterceptingClient;

/**
 * The pooled client of the API executor, with its 15 s timeouts and user agent.
 */
final class CacheClient extends InterceptingClient {

	CacheClient(CacheExecutor executor) {
		super(executor);
	}
}
