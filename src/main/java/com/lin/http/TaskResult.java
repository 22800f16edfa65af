/*
 * Pairs a task with a varargs array of result or progress values.
 */
package com.lin.http;

final class TaskResult<Data> {
	final BackgroundTask task;
	final Data[] data;

	TaskResult(BackgroundTask<?, ?, ?> task, Data... data) {
		super();
		this.task = task;
		this.data = data;
	}
}
