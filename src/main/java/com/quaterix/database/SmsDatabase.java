/*
 * Fills a SQLite table of message texts from six bundled text assets and returns the texts of one
 * category. addSms reads each asset whole, splits it on semicolons and inserts one row per piece,
 * tagging each row with a fixed catalog name for its file, all in one transaction. getSms then
 * selects the texts for a given catalog, so it returns nothing until addSms has run.
 */
package com.quaterix.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class SmsDatabase extends SQLiteOpenHelper {

	private Context context;

	public SmsDatabase(Context context) {
		// Database file "smsdatabase" at version 1; an upgrade drops the sms table and recreates
		// it empty.
		super(context, "smsdatabase", null, 1);
		this.context = context;
	}

	public final void addSms() {
		SQLiteDatabase db = this.getWritableDatabase();
		String query;
		String[] split;
		String column = "catalog , text ";
		String insertDB;
		// This is the shared INSERT prefix; the catalog and each message are appended between
		// single quotes as SQL string literals.
		query = "INSERT INTO sms (" + column + ") values(";

		AssetManager am = context.getAssets();
		String fileName = "sms/sms_ali.txt";
		try {
			InputStream inStream = am.open(fileName);

			BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
			String line;
			String file = "";

			while ((line = br.readLine()) != null) {
				// readLine strips line breaks and the lines are joined with nothing between them,
				// so only ';' separates messages, and a message spread over several lines is
				// stored as one joined string.
				file += line;
			}
			br.close();

			Log.e("Database Sms", file);
			// This first file is split without a limit, which drops trailing empty pieces; the
			// other files pass -1, which keeps them. For example, "a;b;" gives ["a","b"] here but
			// ["a","b",""] with -1, so a trailing ';' adds an empty row for every catalog except
			// 'ali'.
			split = file.split(";");

			// The transaction begins only after the first file has been read in full.
			db.beginTransaction();
			for (int i = 0; i < split.length; i++) {
				insertDB = query;
				insertDB = insertDB + "'ali' ," + "'" + split[i] + "'";
				Log.e("Add DatabaseSms", split[i]);
				insertDB = insertDB + ");";
				db.execSQL(insertDB);
			}

			String fileName2 = "sms/sms_fetr.txt";
			InputStream inStream2 = am.open(fileName2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(inStream2));
			line = "";
			String file2 = "";
			while ((line = br2.readLine()) != null) {
				file2 += line;
			}
			br2.close();
			Log.e("Database Sms", file2);
			split = file2.split(";", -1);

			for (int i = 0; i < split.length; i++) {
				insertDB = query;
				insertDB = insertDB + "'fetr' ," + "'" + split[i] + "'";
				insertDB = insertDB + ");";
				db.execSQL(insertDB);
			}

			String fileName3 = "sms/sms_ghadr.txt";
			InputStream inStream3 = am.open(fileName3);
			BufferedReader br3 = new BufferedReader(new InputStreamReader(inStream3));
			line = "";
			String file3 = "";
			while ((line = br3.readLine()) != null) {
				file3 += line;
			}
			br3.close();
			Log.e("Database Sms", file3);
			split = file3.split(";", -1);

			for (int i = 0; i < split.length; i++) {
				insertDB = query;
				insertDB = insertDB + "'ghadr' ," + "'" + split[i] + "'";
				insertDB = insertDB + ");";
				db.execSQL(insertDB);
			}

			String fileName4 = "sms/sms_hasan.txt";
			InputStream inStream4 = am.open(fileName4);
			BufferedReader br4 = new BufferedReader(new InputStreamReader(inStream4));
			line = "";
			String file4 = "";
			while ((line = br4.readLine()) != null) {
				file4 += line;
			}
			br4.close();
			Log.e("Database Sms", file4);
			split = file4.split(";", -1);

			for (int i = 0; i < split.length; i++) {
				insertDB = query;
				insertDB = insertDB + "'hasan' ," + "'" + split[i] + "'";
				insertDB = insertDB + ");";
				db.execSQL(insertDB);
			}

			String fileName5 = "sms/sms_khadije.txt";
			InputStream inStream5 = am.open(fileName5);
			BufferedReader br5 = new BufferedReader(new InputStreamReader(inStream5));
			line = "";
			String file5 = "";
			while ((line = br5.readLine()) != null) {
				file5 += line;
			}
			br5.close();
			Log.e("Database Sms", file5);
			split = file5.split(";", -1);

			for (int i = 0; i < split.length; i++) {
				insertDB = query;
				insertDB = insertDB + "'khadije' ," + "'" + split[i] + "'";
				insertDB = insertDB + ");";
				db.execSQL(insertDB);
			}

			String fileName6 = "sms/sms_ramazan_start.txt";
			InputStream inStream6 = am.open(fileName6);
			BufferedReader br6 = new BufferedReader(new InputStreamReader(inStream6));
			line = "";
			String file6 = "";
			while ((line = br6.readLine()) != null) {
				file6 += line;
			}
			br6.close();
			Log.e("Database Sms", file6);
			split = file6.split(";", -1);

			for (int i = 0; i < split.length; i++) {
				insertDB = query;
				// The file sms_ramazan_start.txt is stored under catalog 'ramazan', so getSms must
				// be asked for "ramazan" to return its texts.
				insertDB = insertDB + "'ramazan' ," + "'" + split[i] + "'";
				insertDB = insertDB + ");";
				db.execSQL(insertDB);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is also reached after a caught IOException, committing the rows of every file
		// inserted before the failure.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public final List getSms(String keyword) {
		SQLiteDatabase db = this.getWritableDatabase();
		List messages = new ArrayList();
		String sqlQuery = "SELECT " + "text " + "FROM sms ";
		String cat = "catalog = ?";
		String query = sqlQuery + "WHERE " + cat;
		// There is no ORDER BY, so SQLite decides the row order; an unknown catalog gives an empty
		// list.
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(keyword) });

		String text = "";
		if (cursor.moveToFirst()) {
			do {
				text = cursor.getString(0);
				messages.add(text);
				Log.e("Database Get", text);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return messages;
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		String sqlCreate = "CREATE TABLE sms" + "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "catalog TEXT," + "text TEXT " + ")";
		sqLiteDatabase.execSQL(sqlCreate);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		String sqlUpgrade = "DROP TABLE sms";
		sqLiteDatabase.execSQL(sqlUpgrade);
		onCreate(sqLiteDatabase);
	}
}
