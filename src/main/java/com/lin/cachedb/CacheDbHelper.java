/*
 * Opens the cache.db SQLite file and creates its one cache table on first use. The table's columns
 * line up with the fields of CacheEntry.
 */
package com.lin.cachedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {

	private static int version = 1;

	public CacheDbHelper(Context context) {
		super(context, "cache.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The if not exists guard makes the statement harmless when the table is already there.
		// Nothing makes key unique, so the same key can have several rows.
		db.execSQL("create table if not exists cache ( _id integer primary key autoincrement,"
				+ "key text,"
				+ "value text,"
				+ "addtime long,"
				+ "state int,"
				+ "about text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
