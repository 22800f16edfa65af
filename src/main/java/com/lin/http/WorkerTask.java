/*
 * Has no call() of its own; each subclass supplies call() and reads params from the field.
 */
package com.lin.http;

import java.util.concurrent.Callable;

/**
 * A Callable that carries the params handed to executeOnExecutor.
 */
abstract class WorkerTask<Params, Result> implements Callable<Result> {
	Params[] params;
}
