/*
 * Wraps one writable SQLiteDatabase from DatabaseHelper, opened in the constructor and shared by
 * insert, delete, query and update, which pass their arguments straight to the matching
 * SQLiteDatabase calls.
 */
package com.lin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
	
    private DatabaseHelper helper; 
    private SQLiteDatabase database;
    public DatabaseManager(Context context) { 
        helper = new DatabaseHelper(context); 
        
        database= helper.getWritableDatabase(); 
    }
    
    private DatabaseManager(){}
    
    private void openDatabase(){
    	if(database!=null || !database.isOpen())
    	database= helper.getWritableDatabase();
    }
      
   public final void insert(String table , ContentValues values){
	   openDatabase();
	   database.insert(table, null, values);
   }
       
   public final void delete(String table , String where , String[] params){
	   database.delete(table, where, params);
   }
       
   /**
    * Returns the open Cursor from rawQuery; the caller must close it, as every method in RomStore
    * does.
    */
   public final Cursor query(String sql , String[] params){
	   openDatabase();
	   if(database==null){ 
		   openDatabase(); 
		   }
	   return database.rawQuery(sql, params);
   }
   
   /**
    * Returns the number of rows changed, which is zero when no row matches where.
    */
   public final int update(String table , ContentValues values , String where ,String[] params){
	   openDatabase();
	   return database.update(table, values, where, params);
   }
   
   

}
