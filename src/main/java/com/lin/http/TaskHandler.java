/*
 * Runs on the Handler's thread. Message 1 ends a task: it calls onCancelled if the task was
 * cancelled, otherwise onPostExecute with the single result, then marks the task FINISHED. Message
 * 2 forwards progress values.
 */
package com.lin.http;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void handleMessage(Message message) {
		TaskResult result = (TaskResult) message.obj;
		switch (message.what) {
		case 1:
			if (result.task.cancelled.get())
				result.task.onCancelled();
			else {
				result.task.onPostExecute(result.data[0]);
			}
			result.task.status = Status.FINISHED;
			break;
		case 2:
			result.task.onProgressUpdate(result.data);
		}
	}
}
