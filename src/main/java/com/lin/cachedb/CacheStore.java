/*
 * Stores CacheEntry records in the cache table, one row per key, through a single static
 * CacheDbManager. getInstance must be called with a Context before save or load, because the
 * manager is only created in the private constructor. save is an upsert: it counts rows with a
 * matching key, updates them if there are any and inserts otherwise. Both save and load hold the
 * static lock, so a save's lookup and its write cannot interleave with another save or load.
 */
package com.lin.cachedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class CacheStore {

	private static CacheStore instance;

	private static CacheDbManager manager;

	private static Object lock = new Object();

	private CacheStore(Context context) {
		manager = new CacheDbManager(context);
	}

	/**
	 * Double-checked creation: the first Context passed builds the only instance, and later
	 * Contexts are ignored.
	 */
	public static CacheStore getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new CacheStore(context);
				}
			}
		}
		return instance;
	}

	public static void save(final CacheEntry entry) {
		synchronized (lock) {
			manager.ensureOpen();
			ContentValues values = new ContentValues();
			values.put("value", entry.value);
			values.put("key", entry.key);
			values.put("addtime", entry.addTime);
			values.put("state", entry.state);
			values.put("about", entry.about);
			Cursor cursor = manager.query(
					"select * from cache where key=?", new String[] {
							entry.key });
			int count = cursor.getCount();
			cursor.close();
			if (count > 0) {
				manager.update("cache", values, "key=?",
						new String[] { entry.key });
			} else {
				manager.insert("cache", values);
			}
		}
	}

	/**
	 * Returns null for a null key or when no row matches. Columns are found by name, so their
	 * order in the table does not matter.
	 */
	public static CacheEntry load(final String key) {
		if (key == null) {
			return null;
		}
		CacheEntry item = null;
		synchronized (lock) {
			manager.ensureOpen();
			Cursor cursor = manager.query("select  * from cache where key=?",
					new String[] { key });
			if (cursor.moveToNext()) {
				item = new CacheEntry();
				item.key = cursor.getString(cursor
						.getColumnIndex("key"));
				item.value = cursor.getString(cursor
						.getColumnIndex("value"));
				item.about = cursor.getString(cursor
						.getColumnIndex("about"));
				item.addTime = cursor.getLong(cursor
						.getColumnIndex("addtime"));
				item.state = cursor.getInt(cursor
						.getColumnIndex("state"));

			}
			cursor.close();
		}
		return item;
	}
}
