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

	/**
	 * Reopens the database if it was never opened or has since been closed. CacheStore calls this
	 * before every access.
	 */
	public final void ensureOpen() {
		if (database == null || !database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
	}

	public final void insert(String table_name, ContentValues values) {
		this.database.insert(table_name, null, values);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public final Cursor query(String sql, String[] value) {
		if (database == null) {
			ensureOpen();
		}
		Cursor cursor = database.rawQuery(sql, value);
		return cursor;
	}

	public final int update(String table_name, ContentValues values,
			String where, String[] value) {
		return database.update(table_name, values, where, value);
	}
}
