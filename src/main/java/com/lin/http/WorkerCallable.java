/*
 * Runs the task body on the executor thread at background priority, marks the task as invoked
 * first, then posts the result to the handler.
 */
package com.lin.http;

final class WorkerCallable extends WorkerTask {

	private BackgroundTask task;

	WorkerCallable(BackgroundTask task) {
		super();
		this.task = task;
	}

	@Override
	public final Object call() {
		this.task.taskInvoked.set(true);
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		return this.task.postResult(this.task.doInBackground(this.params));
	}
}
