/*
 * Creates and versions the SQLite file TaiWanWang.db with two tables: reservation, with a fixed
 * column list, and the download table whose name and columns come from Constants. On first open
 * onCreate builds both; on a version increase onUpgrade drops both and calls onCreate again, so
 * stored rows are discarded rather than migrated.
 */
package com.torvevo.taiwanwang.ui.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 该类用于创建数据库
 * 
 * 
 */

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes existing installs run onUpgrade on next open, e.g. a file at version 5
	 * opened with 6 loses every row in both tables.
	 */
	public static final int DB_VERSION = 6;
	public static final String DB_NAME = "TaiWanWang.db";
	public static final String TABLE_RESERVATION = "reservation";

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ TABLE_RESERVATION
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, channel_name VARCHAR(100), channel_hz VARCHAR(100), channel_img_url VARCHAR(100), channel_play_url VARCHAR(100), program_title VARCHAR(100), program_start_time BIGINT)");

		// Column order here only sets the table layout; DownloadDao reads columns by name, so
		// reordering them does not break its readers.
		String sqlcities = "CREATE TABLE " + Constants.TABLE_LOAD_NAME
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Constants.TABLE_LOAD_TITLE + " VARCHAR(50)," // 名字
				+ Constants.TABLE_LOAD_LOADURL + " VARCHAR(50),"
				+ Constants.TABLE_LOAD_FILEURL + " VARCHAR(50),"
				+ Constants.TABLE_LOAD_STARTPOS + " BIGINT,"
				+ Constants.TABLE_LOAD_ENDPOS + " BIGINT,"
				+ Constants.TABLE_LOAD_TYPE + " INTEGER,"
				+ Constants.TABLE_CON_TYPE + " INTEGER,"
				+ Constants.TABLE_ISPAY + " INTEGER,"// 是否付费
				+ Constants.TABLE_LOAD_STATE + " INTEGER," +

				// 文件状态,下载中或者为下载完成
				Constants.TABLE_IFLOSSLESS + " INTEGER," +

				Constants.TABLE_SINGER + " VARCHAR(100)," +

				Constants.TABLE_LOAD_PID + " INTEGER," +

				Constants.TABLE_LOAD_PUBLISH_TIME + " VARCHAR(100)," +

				Constants.TABLE_LOAD_CREATE_TIME + " VARCHAR(100)," +

				Constants.TABLE_LRCURL + " VARCHAR(100)," +

				Constants.TABLE_LOAD_INFO + " VARCHAR(100)," +

				Constants.TABLE_LOAD_PIC + " VARCHAR(50))";
		db.execSQL(sqlcities);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESERVATION);
		db.execSQL("DROP TABLE IF EXISTS " + Constants.TABLE_LOAD_NAME);
		onCreate(db);
	}

}
