package com.lin.http.base;

/**
 * Anything a RequestDispatch can run; the concrete shape is HttpRequest2.
 */
public interface Request {
}
