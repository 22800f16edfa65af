/*
 * done runs once the future completes, is cancelled or throws, and passes the outcome to the
 * owning task: the computed value, or null after a cancel.
 */
package com.lin.http;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Wraps the worker; a task cancelled before call() started still gets its result message, so
 * onCancelled runs and the task reaches FINISHED.
 */
final class WorkerFuture<Result> extends FutureTask<Result> {

	private BackgroundTask<?, ?, Result> task;

	WorkerFuture(BackgroundTask<?, ?, Result> task, WorkerTask<?, Result> worker) {
		super(worker);
		this.task = task;
	}

	@Override
	protected void done() {
		try {
			task.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			// A failure inside doInBackground is thrown again on the pool thread, with its cause,
			// instead of becoming a result.
			throw new RuntimeException("An error occured while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			task.postResultIfNotInvoked(null);
		}
	}
}
