/*
 * Defines and opens the SQLite file upload.db, which holds an upload_task table and an upload_file
 * table; both DAOs in this package get their connections through it. An upload_file row points at
 * its task only through the plain integer taskid column, with no foreign key, so the DAOs must
 * delete a task's file rows themselves. Any version change drops both tables and recreates them,
 * so rows already stored do not survive an upgrade.
 */
package com.torvevo.taiwanwang.ui.baoliao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes both
	 * tables.
	 */
	public static final int DB_VERSION = 6;
	public static final String DB_NAME = "upload.db";

	public static final String TABLE_UPLOAD_TASK = "upload_task";
	public static final String TABLE_UPLOAD_FILE = "upload_file";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sqlCreate1 = "CREATE TABLE " + TABLE_UPLOAD_TASK + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "message" + " VARCHAR(100), " + "address" + " VARCHAR(10), "
				+ "lon" + " DOUBLE, " + "lat" + " DOUBLE, " + "tags"
				+ " VARCHAR(10), " + "userid" + " VARCHAR(10), "
				+ "useridentity" + " VARCHAR(10), " + "username"
				+ " VARCHAR(10)," + "usernickname" + " VARCHAR(10), " + "phone"
				 + " VARCHAR(11), " + "time" + " VARCHAR(20), " + "status"
				+ " INTEGER)";
	
		db.execSQL(sqlCreate1);

		String sql1Create2 = "CREATE TABLE " + TABLE_UPLOAD_FILE + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "taskid" + " INTEGER, " + "filePath" + " VARCHAR(100), "
				+ "serverPath" + " VARCHAR(100), " + "uuid" + " VARCHAR(10), "
				+ "md5" + " VARCHAR(20), " + "fileType" + " INTEGER, "
				+ "totalBytes" + " INTEGER, " + "currentBytes" + " INTEGER, "
				+ "status" + " INTEGER)";

		db.execSQL(sql1Create2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("upgrad database [upload]"
				+ " alter table [upload_task] add [phone] field");
		// The stored rows are thrown away, not migrated; onCreate then rebuilds both tables empty
		// with the current columns.
		db.execSQL("DROP TABLE IF EXISTS upload_task");
		db.execSQL("DROP TABLE IF EXISTS upload_file");
		onCreate(db);
	}
}
