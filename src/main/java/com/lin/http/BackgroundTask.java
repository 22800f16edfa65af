/*
 * Runs doInBackground once on an Executor the caller supplies, and delivers the result and any
 * progress through one shared static Handler. executeOnExecutor moves status from PENDING to
 * RUNNING, calls onPreExecute on the calling thread, stores the parameters in the worker and
 * submits the FutureTask. The worker posts the result as message 1 and progress goes out as
 * message 2. TaskHandler then calls onPostExecute or onCancelled and marks the task FINISHED.
 */
package com.lin.http;

import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {

	/**
	 * Static and shared by every task, and created when the class loads, so it binds to the looper
	 * of the thread that loads the class.
	 */
	private static final TaskHandler internalHandler = new TaskHandler();

	private final FutureTask<Result> future;

	private final WorkerTask<Params, Result> worker;

	/**
	 * Task的运行状态
	 */
	volatile Status status = Status.PENDING;

	/**
	 * 用于提早中断是否任务，{@link #doInBackground(Object...)} 将不在执行
	 */
	final AtomicBoolean cancelled = new AtomicBoolean();
	/**
	 * {@link #doInBackground(Object...)} 通过
	 * {@link WorkerCallable#call()} 执行
	 */
	final AtomicBoolean taskInvoked = new AtomicBoolean();

	public BackgroundTask() {
		worker = new WorkerCallable(this);
		future = new WorkerFuture(this, worker);
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	/**
	 * The flag is set first so that later progress is dropped and the final message runs
	 * onCancelled instead of onPostExecute.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	public final BackgroundTask<Params, Progress, Result> executeOnExecutor(
			Executor exec, Params... params) {
		if (status != Status.PENDING) {
			switch (status) {
			case RUNNING:
				throw new IllegalStateException(
						"Cannot execute task: the task is already running.");
			case FINISHED:
				throw new IllegalStateException(
						"Cannot execute task: the task has already been executed "
								+ "(a task can be executed only once)");
			default:
				break;
			}
		}

		status = Status.RUNNING;

		onPreExecute();

		// The parameters have to be in place before the future is submitted, because the worker
		// reads them when it runs.
		worker.params = params;

		exec.execute(future);

		return this;
	}

	void postResultIfNotInvoked(Result result) {
		if (!taskInvoked.get()) {
			postResult(result);
		}
	}

	Result postResult(Result result) {

		Message msg = internalHandler
				.obtainMessage(1, new TaskResult<Result>(this, result));
		msg.sendToTarget();
		return result;
	}

	protected final void publishProgress(Progress... values) {
		if (!cancelled.get()) {
			internalHandler.obtainMessage(2,
					new TaskResult<Progress>(this, values)).sendToTarget();
		}
	}

}
