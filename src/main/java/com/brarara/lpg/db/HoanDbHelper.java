/*
 * Manages an SQLite database holding a customer-keyed oitems table with four text columns and a
 * guid table seeded with row 0; fresh installs create both tables, while upgrades from version 1
 * add guid.
 */
package com.brarara.lpg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HoanDbHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "otheritem.db";
	static final int DB_VERSION = 2;

	public HoanDbHelper(final Context context) {

		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE oitems ( cstmid integer NOT NULL,  oitem1 text , oitem2 text , oitem3 text , oitem4 text , PRIMARY KEY (cstmid)) ;"); 


		db.execSQL("CREATE TABLE guid ( id integer NOT NULL, uuid text , PRIMARY KEY (id)) ;"); 
		// Seeds row id 0 with 'ABC' so a freshly created guid table starts with exactly one row.
		db.execSQL("insert into guid values(0,'ABC') ;");

	}





	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only the 1-to-2 step is handled; any other version pair leaves the schema unchanged.
		if ((oldVersion == 1) && (newVersion == 2)) {

			// Version 2 adds the guid table; failures are ignored
			try{
				db.execSQL("CREATE TABLE guid ( id integer NOT NULL, uuid text , PRIMARY KEY (id)) ;");
				db.execSQL("insert into guid values(0,'ABC') ;");

			}catch(Exception e){}

		}
		
	}
}
