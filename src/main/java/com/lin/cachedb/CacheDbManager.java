/*
 * Wraps one writable SQLite database taken from a CacheDbHelper and passes insert, raw query and
 * update calls to it. The constructor opens the database at once, and ensureOpen fetches it again
 * when the reference is null or the database has been closed; CacheStore calls ensureOpen before
 * each save or load.
 */
package com.lin.cachedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CacheDbManager {
	private SQLiteDatabase database;

	private CacheDbManager() {
	}

	public CacheDbManager(Context context) {
		dbHelper = new CacheDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	private CacheDbHelper dbHelper;

	public final void ensureOpen() {
		if (database == null || !database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
	}

	public final void insert(String table, ContentValues values) {
		this.database.insert(table, null, values);
	}

	public final Cursor query(String sql, String[] params) {
		if (database == null) {
			ensureOpen();
		}
		return database.rawQuery(sql, params);
	}

	public final int update(String table, ContentValues values,
			String where, String[] params) {
		return database.update(table, values, where, params);
	}
}
