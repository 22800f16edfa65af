/*
 * Plain holder with public fields. The three-argument constructor leaves state at 0 and about at
 * null.
 */
package com.lin.cachedb;

/**
 * One row of the cache table: a reply text saved under its key at addTime.
 */
public final class CacheEntry {

	public String key;
	public String value;
	public long addTime;
	public int state;
	public String about;

	public CacheEntry() {
	}

	public CacheEntry(String key, String value, long addTime) {
		this.key = key;
		this.value = value;
		this.addTime = addTime;
	}
}
