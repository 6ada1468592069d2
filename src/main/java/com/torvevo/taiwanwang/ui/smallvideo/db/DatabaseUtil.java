package com.torvevo.taiwanwang.ui.smallvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wraps the single table tb_baoliao in baoliao_save_database; open() must be called before any
 * other method, since mDb and mDbHelper stay null until then.
 */
public class DatabaseUtil {
	private static final String TAG = "DatabaseUtil";
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static final String DATABASE_NAME = "baoliao_save_database";
	private static final String DATABASE_TABLE = "tb_baoliao";
	/**
	 * Stays at 1: onUpgrade only logs, so raising this without adding migration code leaves the
	 * existing table unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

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
	public static final String AUDIO_URL = "audio_url";
	public static final String TAG_INDEX = "tags_index";
	public static final String REPLY = "reply";
	/**
	 * STATUS is not part of the created table, so using it in a query or insert here fails with a
	 * missing-column error.
	 */
	public static final String STATUS = "status";
	/**
	 * Database creation SQL statement
	 */
	private static final String CREATE_STUDENT_TABLE = "create table "
			+ DATABASE_TABLE
			+ " ("
			+ KEY_ID
			+ " integer primary key autoincrement, "
			+ KEY_TITLE
			+ " VARCHAR(20), "
			+ KEY_TIME
			+ " VARCHAR(20), "
			+ KEY_ADDRESS
			+ " VARCHAR(40), "
			+ KEY_MESSAGE
			+ " VARCHAR(40), "
			+ LONGITUDE
			+ " DOUBLE(40), "
			+ LATITUDE
			+ " DOUBLE(40), "
			+ TAGS
			+ " VARCHAR(20), "
			+ USERID
			+ " VARCHAR(20), "
			+ USERNAME
			+ " VARCHAR(20), "
			+ USERNICKNAME
			+ " VARCHAR(20), "
			+ IMAGE_URL
			+ " VARCHER(100), "
			+ VIDEO_URL
			+ " VARCHER(100), "
			+ AUDIO_URL
			+ " VARCHER(100), "
			+ TAG_INDEX
			+ " VARCHER(40), " + REPLY + " VARCHER(20) );";

	/**
	 * Held so the helper can be built lazily in open(); the database file is not touched by the
	 * constructor.
	 */
	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// onCreate runs only the first time the file is created, so changes to the column list
			// reach existing installs only through onUpgrade.
			Log.i(TAG, "Creating DataBase: " + CREATE_STUDENT_TABLE);
			db.execSQL(CREATE_STUDENT_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only logs; no table is altered or recreated, so schema changes made with a higher
			// DATABASE_VERSION are not applied to existing data.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion);
		}
	}

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public DatabaseUtil(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the baoliao database. If it cannot be opened, try to create a new
	 * instance of the database. If it cannot be created, throw an exception to
	 * signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public DatabaseUtil open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		// getWritableDatabase creates the file and runs onCreate on first use, and may throw
		// SQLiteException if the file cannot be opened.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closes every database handle opened through this helper, so mDb must not be used
		// afterwards without calling open() again.
		mDbHelper.close();
	}

	/**
	 * Create a new record from the values provided.
	 * 
	 * @return rowId or -1 if failed
	 */
	public long createBaoLiao(String title, String time, String address,
			String message, double longitude, double latitude, String tags,
			String userid, String username, String usernikename,
			String image_url, String video_url, String tags_index) {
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
	 * Delete the record with the given id
	 * 
	 * @param Id
	 *            id of the record to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean deleteCBaoliao(long Id) {

		// The id is a long concatenated into the WHERE clause, so only a number can reach the SQL
		// text.
		return mDb.delete(DATABASE_TABLE, KEY_ID + "=" + Id, null) > 0;
	}

	public boolean deleteAllCBaoliao() {

		// With a null WHERE clause every row is deleted; returns false when the table was already
		// empty.
		return mDb.delete(DATABASE_TABLE, null, null) > 0;
	}

	/**
	 * Return a Cursor over all records in the table
	 * 
	 * @return Cursor over all records
	 */
	public Cursor fetchAllBaoliao() {

		return mDb.query(DATABASE_TABLE, new String[] { KEY_ID, KEY_TITLE,
				KEY_TIME, KEY_ADDRESS, KEY_MESSAGE, LONGITUDE, LATITUDE, TAGS,
				USERID, USERNAME, USERNICKNAME, IMAGE_URL, VIDEO_URL,
				AUDIO_URL, TAG_INDEX, REPLY }, null, null, null, null, null);
	}

	/**
	 * Return a Cursor positioned at the record that matches the given id
	 * 
	 * @param id
	 *            id of the record to retrieve
	 * @return Cursor positioned to matching record, if found
	 * @throws SQLException
	 *             if the record could not be retrieved
	 */
	public Cursor fetchBaoliao(long id) throws SQLException {

		// Only id, title and time are selected, so columns beyond index 2 are not available on
		// this cursor.
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_ID, KEY_TITLE, KEY_TIME }, KEY_ID + "=" + id, null, null,
				null, null, null);
		if (mCursor != null) {
			// moveToFirst returns false when no row matches; callers must check the cursor count
			// before reading.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Update the record with the given id using the values provided
	 * 
	 * @return true if the record was successfully updated, false otherwise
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
	 * Returns the row with the smallest id, or an empty cursor when the table is empty; the caller
	 * must close it.
	 */
	public Cursor fetchBaoliaolimit() {

		String sql = "select * from " + DATABASE_TABLE + " order by " + KEY_ID
				+ " asc limit 1";
		return mDb.rawQuery(sql, null);
	}
}
