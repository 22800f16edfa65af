package com.lin.http.base;

/**
 * What a finished or failed Request hands to its listener.
 */
public interface Response {

	/** The body: bytes from the executor, text from the API service, a Bitmap or a file path. */
	Object result();

	/** The failure, or null. */
	Object error();
}
