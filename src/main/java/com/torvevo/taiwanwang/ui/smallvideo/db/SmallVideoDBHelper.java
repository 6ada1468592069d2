/*
 * Defines the SQLite file behind the upload DAOs, with one table of upload tasks and one of the
 * files each task uploads, linked by the file table's taskid column holding a task's _id. The
 * helper creates both tables on first open and rebuilds them when the stored version is older.
 */
package com.torvevo.taiwanwang.ui.smallvideo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SmallVideoDBHelper extends SQLiteOpenHelper {
	
	public final static String DB_NAME = "upload.db";
	/**
	 * Raising this number makes onUpgrade run on the next open, which discards all stored tasks
	 * and files.
	 */
	public final static int DB_VERSION = 6;
	
	public final static String TABLE_UPLOAD_TASK = "upload_small_video_task";
	public final static String TABLE_UPLOAD_FILE = "upload_file";
	
	public SmallVideoDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String SQL_CREATE_SMALL_VIDEO_TASK = "CREATE TABLE " + TABLE_UPLOAD_TASK + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "title VARCHAR(100),"
			+ "message VARCHAR(100), "
			+ "address VARCHAR(10), "
			+ "lon DOUBLE, "
			+ "lat DOUBLE, "
			+ "tags VARCHAR(10), "
			+ "userid VARCHAR(10), "
			+ "useridentity VARCHAR(10), "
			+ "username VARCHAR(10),"
			+ "usernickname VARCHAR(10), "
			+ "phone VARCHAR(11), "
			+ "time VARCHAR(20), "
			+ "status INTEGER"
			+ ")";
		
		// Each file row points back to its task only through taskid; no foreign key is declared,
		// so the DAOs remove a task's file rows themselves.
		String SQL_CREATE_UPLOAD_FILE = "CREATE TABLE " + TABLE_UPLOAD_FILE + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "taskid INTEGER, "
			+ "filePath VARCHAR(100), "
			+ "serverPath VARCHAR(100), "
			+ "uuid VARCHAR(10), "
			+ "md5 VARCHAR(20), "
			+ "fileType INTEGER, "
			+ "totalBytes INTEGER, "
			+ "currentBytes INTEGER, "
			+ "status INTEGER"
			+ ")";
		db.execSQL(SQL_CREATE_SMALL_VIDEO_TASK);
		db.execSQL(SQL_CREATE_UPLOAD_FILE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("upgrad database [upload] alter table [upload_task] add [phone] field");
		// Both tables are dropped and then recreated through onCreate, so after any upgrade the
		// tables start empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPLOAD_TASK);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPLOAD_FILE);
		onCreate(db);
	}

}
