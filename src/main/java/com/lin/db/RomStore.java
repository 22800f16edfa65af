/*
 * Reads and writes rom rows for the UI through one shared DatabaseManager. The manager sits in a
 * static field that only the private constructor sets, so getInstance with a Context must run once
 * before any static method, which is why callers call getInstance right before them. nroms rows
 * are addressed by sId and oroms rows by _id; getOldRoms puts _id into RomEntity.id so that
 * touchOldRom finds the same row again. Every write sets addtime to the current time, the sort key
 * of both list queries.
 */
package com.lin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lin.entity.RomEntity;

import java.util.ArrayList;

public final class RomStore {

	private static RomStore instance;
	private static DatabaseManager manager;
	private static Object lock = new Object();

	private RomStore(Context context) {
		manager = new DatabaseManager(context);
	}

	/**
	 * Double-checked creation under lock; the Context of the first call is the one the database
	 * keeps, and later Contexts are ignored.
	 */
	public static RomStore getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new RomStore(context);
				}
			}
		} 
		return instance;
	}

	/**
	 * Inserts only when no nroms row has this sId, so calling it twice for the same rom leaves one
	 * row; flag and sort are left unset.
	 */
	public static void addRom(RomEntity rom) {
		Cursor cursor = manager.query("select  * from nroms where sId=?",
				new String[] { rom.id + "" });
		if (cursor.getCount() <= 0) {
			ContentValues values = new ContentValues();
			values.put("sId", rom.id);
			values.put("icon", rom.icon);
			values.put("dUrl", rom.dUrl);
			values.put("name", rom.name);
			values.put("fname", rom.fname);
			values.put("addtime", System.currentTimeMillis());
			values.put("micon", rom.micon);
			values.put("info", rom.info);
			values.put("ptype", rom.ptype);
			manager.insert("nroms", values);
		}
		cursor.close();
	}

	/**
	 * Ids of zero or below are ignored; the update also refreshes addtime, so the rom moves to the
	 * top of getRoms.
	 */
	public static void updateFlag(RomEntity rom) {
		if (rom == null || rom.id <= 0)
			return;
		ContentValues values = new ContentValues();
		values.put("addtime", System.currentTimeMillis());
		values.put("flag", rom.flag);
		manager.update("nroms", values, "sId=?", new String[] { rom.id + "" });
	}

	public static void touchOldRom(RomEntity rom) {
		if (rom == null || rom.id <= 0)
			return;
		ContentValues values = new ContentValues();
		values.put("addtime", System.currentTimeMillis());
		manager.update("oroms", values, "_id=?", new String[] { rom.id + "" });
	}

	public static void deleteRom(RomEntity rom) {
		if (rom == null || rom.id <= 0)
			return;
		manager.delete("nroms", "sId=?", new String[] { rom.id + "" });
	}

	/**
	 * Newest addtime first; rows with equal addtime fall back to the later-inserted row first.
	 */
	public static ArrayList<RomEntity> getRoms() {
		ArrayList<RomEntity> roms = new ArrayList<RomEntity>();
		String sql = "select  * from nroms order by addtime desc,_id desc";
		Cursor cursor = manager.query(sql, null);
		while (cursor.moveToNext()) {
			RomEntity rom = new RomEntity();
			rom.id = cursor.getInt(cursor.getColumnIndex("sId"));
			rom.icon = cursor.getString(cursor.getColumnIndex("icon"));
			rom.dUrl = cursor.getString(cursor.getColumnIndex("dUrl"));
			rom.name = cursor.getString(cursor.getColumnIndex("name"));
			rom.fname = cursor.getString(cursor.getColumnIndex("fname"));
			rom.lTime = cursor.getLong(cursor.getColumnIndex("addtime"));
			rom.flag = cursor.getInt(cursor.getColumnIndex("flag"));
			rom.micon = cursor.getString(cursor.getColumnIndex("micon"));
			rom.info = cursor.getString(cursor.getColumnIndex("info"));
			rom.ptype = cursor.getInt(cursor.getColumnIndex("ptype"));
			roms.add(rom);
		}
		cursor.close();
		return roms;
	}

	public static RomEntity getRomById(int id) {
		String sql = "select  * from nroms where sId=" + id + " order by _id desc";
		Cursor cursor = manager.query(sql, null);
		RomEntity rom = null;
		// The loop keeps the last row read, and with order _id desc that is the row with the
		// smallest _id; the result is null when no row matches.
		while (cursor.moveToNext()) {
			rom = new RomEntity();
			rom.id = cursor.getInt(cursor.getColumnIndex("sId"));
			rom.icon = cursor.getString(cursor.getColumnIndex("icon"));
			rom.dUrl = cursor.getString(cursor.getColumnIndex("dUrl"));
			rom.name = cursor.getString(cursor.getColumnIndex("name"));
			rom.fname = cursor.getString(cursor.getColumnIndex("fname"));
			rom.lTime = cursor.getLong(cursor.getColumnIndex("addtime"));
			rom.flag = cursor.getInt(cursor.getColumnIndex("flag"));
			rom.micon = cursor.getString(cursor.getColumnIndex("micon"));
			rom.info = cursor.getString(cursor.getColumnIndex("info"));
			rom.ptype = cursor.getInt(cursor.getColumnIndex("ptype"));
			// Only this lookup falls back to icon when micon is null, for example on a row
			// inserted without micon.
			if (rom.micon == null)
				rom.micon = rom.icon;
		}
		cursor.close();
		return rom;
	}

	/**
	 * Fills only the columns oroms has; flag, micon, info and ptype stay as RomEntity leaves them.
	 */
	public static ArrayList<RomEntity> getOldRoms() {
		ArrayList<RomEntity> roms = new ArrayList<RomEntity>();
		String sql = "select  * from oroms order by addtime desc";
		Cursor cursor = manager.query(sql, null);
		while (cursor.moveToNext()) {
			RomEntity rom = new RomEntity();
			rom.id = cursor.getInt(cursor.getColumnIndex("_id"));
			rom.icon = cursor.getString(cursor.getColumnIndex("icon"));
			rom.dUrl = cursor.getString(cursor.getColumnIndex("dUrl"));
			rom.name = cursor.getString(cursor.getColumnIndex("name"));
			rom.fname = cursor.getString(cursor.getColumnIndex("fname"));
			rom.lTime = cursor.getLong(cursor.getColumnIndex("addtime"));
			roms.add(rom);
		}
		cursor.close();
		return roms;
	}

}
