/*
 * Stores notification items in a SQLite table and returns them ordered by time. addNotifi inserts
 * one item with its read flag set to the text "false", then logs every stored row through
 * showAllNotification. getAllNotifi maps rows back into NotificationItem objects by column
 * position, following the column order in onCreate, and getLastNotificationCount reports the
 * highest stored id.
 */
package com.quaterix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quaterix.webservice.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public final class NotificationDatabase extends SQLiteOpenHelper {

	public NotificationDatabase(Context context) {
		// Schema version 2; when an older version is opened, onUpgrade drops and recreates the
		// table, discarding stored notifications.
		super(context, "notificationdatabase", null, 2);
	}

	public final void addNotifi(NotificationItem item) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The id comes from the item instead of being generated; SQLiteDatabase.insert returns -1
		// without throwing if a row with the same id already exists.
		values.put("id", item.getId());
		values.put("name", item.getName());
		values.put("level", item.getLevel());
		values.put("descripnotifi", item.getDescribeNotification());
		values.put("description", item.getDescribe());
		values.put("link", item.getLink());
		values.put("image", item.getImage());
		values.put("time", item.getTime());
		// The read state is kept as text and read back with Boolean.parseBoolean, so any stored
		// value other than "true" (case ignored) reads as unread.
		values.put("read", "false");

		db.insert("notifitable", null, values);
		// Logs every row after the insert; showAllNotification gets and closes its own database
		// handle.
		showAllNotification();
		// close
		db.close();
	}

	public final List getAllNotifi() {
		List list = new ArrayList();
		SQLiteDatabase db = this.getWritableDatabase();

		// The largest time value comes first.
		Cursor cursor = db.rawQuery("SELECT * FROM notifitable ORDER BY time DESC", null);
		if (cursor.moveToFirst()) {
			do {
				NotificationItem item = new NotificationItem();
				// Indexes 0 to 8 follow onCreate's column order: id, name, level, descripnotifi,
				// description, link, image, time, read. id and time are parsed from their string
				// form.
				item.setId(Integer.parseInt(cursor.getString(0)));
				item.setName(cursor.getString(1));
				item.setLevel(cursor.getString(2));
				item.setDescribeNotification(cursor.getString(3));
				item.setDescribe(cursor.getString(4));
				item.setLink(cursor.getString(5));
				item.setImage(cursor.getString(6));
				item.setTime(Integer.parseInt(cursor.getString(7)));
				item.setRead(Boolean.parseBoolean(cursor.getString(8)));
				list.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return list;
	}

	public final int getLastNotificationCount() {
		int lastInsertedId = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Yields the largest stored id, or 0 when the table is empty; it is not a count of rows.
		Cursor cursor = db.rawQuery("SELECT id FROM notifitable ORDER BY id DESC LIMIT 1", null);
		if (cursor != null && cursor.moveToFirst()) {
			lastInsertedId = cursor.getInt(0);
		}
		cursor.close();
		Log.e("Database Notification", "Last Inserted Column is : " + lastInsertedId);
		return lastInsertedId;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// id has no AUTOINCREMENT, so it holds whatever id addNotifi supplies.
		String sqlCreate = "CREATE TABLE notifitable" + "(" + "id INTEGER PRIMARY KEY ," + "name TEXT," + "level INTEGER ,"
				+ "descripnotifi TEXT ," + "description TEXT ," + "link TEXT ," + "image TEXT ," + "time INTEGER , read TEXT )";

		db.execSQL(sqlCreate);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop = "DROP TABLE notifitable";
		db.execSQL(drop);

		onCreate(db);
	}

	public final void showAllNotification() {
		SQLiteDatabase db = this.getWritableDatabase();

		// Writes each of the nine columns of every row to the log and returns nothing.
		Cursor c = db.rawQuery("SELECT * FROM notifitable", null);

		if (c.moveToFirst()) {
			do {

				Log.e("DataBase Notification ", "A... : " + c.getString(0));
				Log.e("DataBase Notification ", "A... : " + c.getString(1));
				Log.e("DataBase Notification ", "A... : " + c.getString(2));
				Log.e("DataBase Notification ", "A... : " + c.getString(3));
				Log.e("DataBase Notification ", "A... : " + c.getString(4));
				Log.e("DataBase Notification ", "A... : " + c.getString(5));
				Log.e("DataBase Notification ", "A... : " + c.getString(6));
				Log.e("DataBase Notification ", "A... : " + c.getString(7));
				Log.e("DataBase Notification ", "A... : " + c.getString(8));

				Log.d("DataBase Notification ", "A... : +");

			} while (c.moveToNext());

		}
		c.close();
		db.close();

	}
}
