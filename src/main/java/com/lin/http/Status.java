/*
 * Declared in the order a task passes through them.
 */
package com.lin.http;

/**
 * Life cycle of a BackgroundTask: it runs once, from PENDING through RUNNING to FINISHED.
 */
public enum Status {
	PENDING, RUNNING, FINISHED
}
