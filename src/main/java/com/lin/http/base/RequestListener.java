/*
 * AsyncTask2 calls start first, then any progress, then exactly one of finish or failed, unless
 * the request was cancelled.
 */
package com.lin.http.base;

/**
 * Callbacks of one request, delivered on the main thread.
 */
public interface RequestListener<Q extends Request, R extends Response> {

	void onRequestStart(Q request);

	void onRequestFinish(Q request, R response);

	void onRequestFailed(Q request, R response);

	void onRequestProgress(Q request, int progress, int total);
}
