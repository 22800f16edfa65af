package com.lin.http.base;

/**
 * A service that runs requests of type Q and answers with responses of type R.
 */
public interface RequestDispatch<Q extends Request, R extends Response> {
}
