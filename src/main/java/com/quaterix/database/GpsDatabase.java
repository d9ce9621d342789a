/*
 * Loads city coordinates from a bundled CSV asset into a SQLite table and reads them back by
 * province. addCityGps fills the gps table that onCreate defines, running one INSERT per CSV line
 * inside a single transaction. getCityCount and getCityOfProvince only see rows after that load
 * has run, and each of them closes the database it opened.
 */
package com.quaterix.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaterix.oghatshar.CityLocation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class GpsDatabase extends SQLiteOpenHelper {

	private Context context;

	public GpsDatabase(Context context) {
		// The database file is "gpsManager" at schema version 1; raising the version makes
		// onUpgrade drop and rebuild the table, discarding all loaded rows.
		super(context, "gpsManager", null, 1);
		this.context = context;
	}

	public final void addCityGps() {
		SQLiteDatabase db = this.getWritableDatabase();
		AssetManager am = context.getAssets();
		String fileName = "city/CityGPS.csv";
		try {
			InputStream inStream = am.open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
			String line;
			String[] split;
			String column = "city , latitude , longtitude , province ";
			String query = "INSERT INTO gps (" + column + ") values(";

			db.beginTransaction();
			while ((line = br.readLine()) != null) {

				String valuesToBeInsterted = query;
				// The CSV field order is province, city, latitude, longitude, so split[1] goes to
				// city and split[0] to province; for example, the line "P,C,35.7,51.4" becomes
				// INSERT INTO gps (...) values('C',35.7,51.4,'P');.
				split = line.split(",");
				valuesToBeInsterted = valuesToBeInsterted + "'" + split[1] + "',";
				// Latitude and longitude are inserted unquoted, so these fields must be numeric
				// text; a line with fewer than four fields throws ArrayIndexOutOfBoundsException,
				// which is not caught here.
				valuesToBeInsterted = valuesToBeInsterted + split[2] + ",";
				valuesToBeInsterted = valuesToBeInsterted + split[3] + ",";
				valuesToBeInsterted = valuesToBeInsterted + "'" + split[0] + "'";
				valuesToBeInsterted = valuesToBeInsterted + ");";
				db.execSQL(valuesToBeInsterted);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is also reached after an IOException inside the loop, so rows inserted before the
		// read failure are committed.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public final int getCityCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM gps", null);
		// Counts rows by fetching every row; the count is 0 until addCityGps has run.
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	public final ArrayList getCityOfProvince(String province) {
		ArrayList arrayList = new ArrayList();
		SQLiteDatabase db = this.getWritableDatabase();
		// The province must match the stored text exactly; an unknown province gives an empty
		// list.
		Cursor cursor = db.rawQuery(" SELECT * FROM gps WHERE province = ?", new String[] { String.valueOf(province) });

		if (cursor.moveToFirst()) {
			do {
				CityLocation location = new CityLocation();
				// Column indexes follow onCreate: 0 id, 1 city, 2 latitude, 3 longtitude, 4
				// province. Coordinates are read as strings and parsed, and province is set to an
				// empty string instead of being read from column 4.
				location.setCity(cursor.getString(1));
				location.setLatitude(Double.parseDouble(cursor.getString(2)));
				location.setLongtitude(Double.parseDouble(cursor.getString(3)));
				location.setProvince("");
				arrayList.add(location);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return arrayList;
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		String sqlCreate = "CREATE TABLE gps" + "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "city TEXT," + "latitude REAL ," + "longtitude REAL ,"
				+ "province TEXT " + ")";
		sqLiteDatabase.execSQL(sqlCreate);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		String sqlUpgrade = "DROP TABLE gps";
		sqLiteDatabase.execSQL(sqlUpgrade);
		onCreate(sqLiteDatabase);
	}
}
