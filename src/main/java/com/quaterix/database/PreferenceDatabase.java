package com.quaterix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key/value store in the pref table. key is not unique: addPref on an existing key adds a second
 * row, and updatePref changes every row with that key.
 */
public final class PreferenceDatabase extends SQLiteOpenHelper {

	public PreferenceDatabase(Context context) {
		super(context, "preference", null, 1);
	}

	public final void addPref(String key, String value) {
		SQLiteDatabase db = this.getWritableDatabase();
		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		// 3. insert
		db.insert("pref", null, values);
		// 4. close
		db.close();
	}

	public final String getPref(String key) {
		SQLiteDatabase db = this.getReadableDatabase();
		// 2. build query
		Cursor cursor = db.query("pref", // a. table
				new String[] { "value" }, // b. column names
				"key=?", // c. selections
				new String[] { String.valueOf(key) }, // d.
														// selections
														// args
				null, // e. group by
				null, // f. having
				null, // g. order by
				null); // h. limit
		if (cursor != null) {
			cursor.moveToFirst();
		}

		// The key must exist; with no matching row the cursor is empty and getString throws.
		String mypref = cursor.getString(0);
		cursor.close();
		db.close();
		return mypref;
	}

	/**
	 * Counts rows, so duplicate keys are counted separately.
	 */
	public final int getPrefCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		// 2. build query
		Cursor cursor = db.rawQuery("SELECT * FROM pref", null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		String sqlCreate = "CREATE TABLE pref" + "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "key TEXT," + "value TEXT " + ")";
		db.execSQL(sqlCreate);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Upgrading discards every stored preference.
		String sqlUpgrade = "DROP TABLE pref";
		db.execSQL(sqlUpgrade);
		onCreate(db);
	}
	
	/**
	 * Returns how many rows changed; 0 means no row had that key and nothing is inserted.
	 */
	public final int updatePref(String key, String value) {

		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put("value", value);

		// 3. updating row
		int i = db.update("pref", // table
				values, // column/value
				"key = ?", // selections
				new String[] { String.valueOf(key) }); // selection
														// args

		// 4. close
		db.close();

		return i;

	}

}
