/*
 * Owns the SQLite file that holds two rom tables: nroms, rows added by the app and keyed by sId,
 * and oroms, seeded from a bundled raw script. onCreate builds both tables and runs the seed
 * script. onUpgrade reseeds or recreates, depending on the old version, and then makes sure nroms
 * has the micon, info and ptype columns. runScript is the shared seed step and reads the script
 * through the Context kept at construction.
 */
package com.lin.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper; a device holding a lower number gets onUpgrade with that number
	 * as oldVersion.
	 */
	private static int version = 12;
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, "nroms.db", null, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists nroms ( _id integer primary key autoincrement,"
				+ "sId integer,"
				+ "icon text,"
				+ "dUrl text,"
				+ "name text,"
				+ "fname text,"
				+ "flag int,"
				+ "addtime long,"
				+ "sort int,micon text,info text,ptype int)");
		db.execSQL("create table if not exists oroms ( _id integer primary key autoincrement,"
				+ "sId integer,"
				+ "icon text,"
				+ "dUrl text,"
				+ "name text,"
				+ "fname text,"
				+ "flag int,"
				+ "addtime long,"
				+ "sort int)");
		runScript(db, R.raw.oroms);
		System.out.println("create database");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For example, with oldVersion 5, onCreate leaves the existing nroms as it is because its
		// create statement is conditional, so the column check below adds the three columns.
		if (oldVersion < 10 && oldVersion > 0)
			onCreate(db);
		// Versions 10 and 11 keep their tables, but oroms is emptied and filled again from the
		// current script.
		if (oldVersion == 10 || oldVersion == 11) {
			try {
				db.execSQL("delete from  oroms ");
				runScript(db, R.raw.oroms);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A table kept from before version 12 lacks the three columns, whatever its version; one
		// made by onCreate has them.
		Cursor columns = db.rawQuery("select * from nroms limit 0", null);
		boolean hasPtype = columns.getColumnIndex("ptype") >= 0;
		columns.close();
		if (!hasPtype) {
			db.execSQL("alter table nroms add micon text ");
			db.execSQL("alter table nroms add info text ");
			db.execSQL("alter table nroms add ptype int ");
		}
		System.out.println("update database");
	}

	/**
	 * Runs the SQL statements of the bundled raw resource, one per line.
	 */
	private synchronized void runScript(SQLiteDatabase db, int resId) {

		InputStream is = null;
		try {
			is = context.getResources().openRawResource(
					resId);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String sql = null;
			// Each non-empty line is run as one statement; a failing statement stops the rest of
			// the script and is only logged.
			while ((sql = reader.readLine()) != null) {
				if (!TextUtils.isEmpty(sql))
					db.execSQL(sql);
			}
			reader.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

	}

}
