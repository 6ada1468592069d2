/*
 * Keeps a second, separate SQLite database with one table, tb_baoliao, and wraps insert, update,
 * delete and query calls on it. A caller builds the object with a Context, calls open() before any
 * other method so that mDb is set, and calls close() afterwards. Rows are keyed by the
 * autoincrement id column. The create and update methods write thirteen columns, while
 * fetchAllBaoliao also reads audio_url and reply, which these methods never set.
 */
package com.torvevo.taiwanwang.ui.baoliao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseUtil {

	/**
	 * Column names of tb_baoliao; they must match the names in CREATE_STUDENT_TABLE exactly,
	 * including the usernikename spelling, or inserts and queries fail on an unknown column.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_TIME = "time";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_MESSAGE = "message";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String TAGS = "tags";
	public static final String USERID = "userid";
	public static final String USERNAME = "username";
	public static final String USERNICKNAME = "usernikename";
	public static final String IMAGE_URL = "image_url";
	public static final String VIDEO_URL = "video_url";
	public static final String TAG_INDEX = "tags_index";
	public static final String STATUS = "status";
	public static final String AUDIO_URL = "audio_url";
	public static final String REPLY = "reply";
	private static final String TAG = "DatabaseUtil";

	/**
	 * Both stay null until open() runs; every data method uses mDb, so calling one before open()
	 * throws NullPointerException.
	 */
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Database creation sql statement
	 */
	private static final String CREATE_STUDENT_TABLE = "create table tb_baoliao (id integer primary key autoincrement, "
			+ "title VARCHAR(20), time VARCHAR(20), "
			+ "address VARCHAR(40), message VARCHAR(40), "
			+ "longitude DOUBLE(40), latitude DOUBLE(40), "
			+ "tags VARCHAR(20), userid VARCHAR(20), "
			+ "username VARCHAR(20), usernikename VARCHAR(20), "
			+ "image_url VARCHER(100), video_url VARCHER(100), audio_url VARCHER(100), tags_index VARCHER(40), reply VARCHER(20) );";

	private static final String DATABASE_NAME = "baoliao_save_database";
	private static final String DATABASE_TABLE = "tb_baoliao";
	/**
	 * At version 1 the table is created once; raising the version calls onUpgrade, which only logs
	 * and leaves the existing table and its columns unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i(TAG, "Creating DataBase: " + CREATE_STUDENT_TABLE);
			db.execSQL(CREATE_STUDENT_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion);
		}
	}

	public DatabaseUtil(Context ctx) {

		this.mCtx = ctx;
	}

	/**
	 * Creates a new helper on each call and opens the database for writing; getWritableDatabase
	 * may throw if the file cannot be opened. It returns this so that construction and opening can
	 * be chained.
	 */
	public DatabaseUtil open() throws SQLException {

		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper closes the database that mDb points to; calling this before open() throws
	 * because mDbHelper is still null.
	 */
	public void close() {

		mDbHelper.close();
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails; audio_url and
	 * reply stay unset.
	 */
	public long createBaoLiao(String title, String time, String address,
			String message, double longitude, double latitude, String tags,
			String userid, String username, String usernikename, String image_url,
			String video_url, String tags_index) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TITLE, title);
		initialValues.put(KEY_TIME, time);
		initialValues.put(KEY_ADDRESS, address);
		initialValues.put(KEY_MESSAGE, message);
		initialValues.put(LONGITUDE, longitude);
		initialValues.put(LATITUDE, latitude);
		initialValues.put(TAGS, tags);
		initialValues.put(USERID, userid);
		initialValues.put(USERNAME, username);
		initialValues.put(USERNICKNAME, usernikename);
		initialValues.put(IMAGE_URL, image_url);
		initialValues.put(VIDEO_URL, video_url);
		initialValues.put(TAG_INDEX, tags_index);

		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Builds the WHERE clause by joining the numeric id onto the column name, e.g. 7 gives id=7,
	 * and returns true only if at least one row was removed.
	 */
	public boolean deleteCBaoliao(long Id) {
		return mDb.delete(DATABASE_TABLE, KEY_ID + "=" + Id, null) > 0;
	}

	/**
	 * A null WHERE clause removes every row; false means the table was already empty.
	 */
	public boolean deleteAllCBaoliao() {
		return mDb.delete(DATABASE_TABLE, null, null) > 0;
	}

	public Cursor fetchAllBaoliao() {

		return mDb.query(DATABASE_TABLE, new String[] { KEY_ID, KEY_TITLE,
				KEY_TIME, KEY_ADDRESS, KEY_MESSAGE, LONGITUDE, LATITUDE, TAGS,
				USERID, USERNAME, USERNICKNAME, IMAGE_URL, VIDEO_URL, AUDIO_URL, TAG_INDEX,REPLY }, null,
				null, null, null, null);
	}

	/**
	 * Selects only id, title and time for one row and moves the cursor to its first row before
	 * returning it, so the caller can read columns at once. When no row matches, moveToFirst
	 * returns false and the cursor is empty. The caller must close the cursor.
	 */
	public Cursor fetchBaoliao(long id) throws SQLException {

		Cursor mCursor =

		mDb.query(true, DATABASE_TABLE, new String[] { KEY_ID, KEY_TITLE,
				KEY_TIME }, KEY_ID + "=" + id, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Overwrites the same thirteen columns as createBaoLiao on the row with the given id; returns
	 * false when no row has that id.
	 */
	public boolean updateBaoliao(int id, String title, String time,
			String address, String message, double longitude, double latitude,
			String tags, String userid, String username, String usernikename,
			String image_url, String video_url, String tags_index) {

		ContentValues args = new ContentValues();
		args.put(KEY_TITLE, title);
		args.put(KEY_TIME, time);
		args.put(KEY_ADDRESS, address);
		args.put(KEY_MESSAGE, message);
		args.put(LONGITUDE, longitude);
		args.put(LATITUDE, latitude);
		args.put(TAGS, tags);
		args.put(USERID, userid);
		args.put(USERNAME, username);
		args.put(USERNICKNAME, usernikename);
		args.put(IMAGE_URL, image_url);
		args.put(VIDEO_URL, video_url);
		args.put(TAG_INDEX, tags_index);

		return mDb.update(DATABASE_TABLE, args, KEY_ID + "=" + id, null) > 0;
	}

	/**
	 * Returns all columns of the row with the smallest id, or an empty cursor if the table is
	 * empty; the cursor is left before its first row.
	 */
	public Cursor fetchBaoliaolimit() {

		return mDb.rawQuery("select * from " + DATABASE_TABLE
				+ " order by " + KEY_ID + " asc limit 1", null);
	}

}
