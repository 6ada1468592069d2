/*
 * Reads and writes rows of the upload_file table, each describing one file of an upload task,
 * through a writable connection that the constructor opens via DBHelper. Callers insert a row,
 * change single fields (status, byte progress, server path and uuid) by row id or uuid, and delete
 * rows by row id or by task. Every query turns rows into UploadFile objects through
 * getUploadFileByCursor. Each query catches exceptions, prints them and returns null or the list
 * gathered so far instead of rethrowing.
 */
package com.torvevo.taiwanwang.ui.baoliao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.torvevo.taiwanwang.ui.baoliao.bean.UploadFile;

import java.util.ArrayList;
import java.util.List;

public class UploadFileDao {

	private SQLiteDatabase db;

	public UploadFileDao(Context context) {
		DBHelper helper = new DBHelper(context);
		// The connection is held for the object's lifetime; closeDB releases it, and after that
		// every other method throws.
		db = helper.getWritableDatabase();
	}

	public void closeDB() {
		db.close();
	}

	/**
	 * The returned value is the new _id, which callers pass to the ById methods, or -1 if
	 * SQLiteDatabase.insert fails. Nothing here stops two rows from sharing a uuid.
	 */
	public long insert(UploadFile uploadFile) {
		ContentValues cv = new ContentValues();
		cv.put("taskid", uploadFile.getTaskId());
		cv.put("filePath", uploadFile.getFilePath());
		cv.put("serverPath", uploadFile.getServerPath());
		cv.put("uuid", uploadFile.getUuid());
		cv.put("md5", uploadFile.getMd5());
		cv.put("fileType", uploadFile.getFileType());
		cv.put("totalBytes", uploadFile.getTotalBytes());
		cv.put("currentBytes", uploadFile.getCurrentBytes());
		cv.put("status", uploadFile.getStatus());
		return db.insert(DBHelper.TABLE_UPLOAD_FILE, null, cv);
	}

	/**
	 * Returns the number of rows changed, 0 when no row has that _id.
	 */
	public int updateStatusById(int id, int status) {
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		return db.update(DBHelper.TABLE_UPLOAD_FILE, cv, BaseColumns._ID
				+ " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Matches on uuid rather than _id, so every row with that uuid gets the new status, and the
	 * returned count says how many did.
	 */
	public int updateStatusByUUID(String uuid, int status) {
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		return db.update(DBHelper.TABLE_UPLOAD_FILE, cv, "uuid = ?",
				new String[] { uuid });
	}

	public int updateCurrentBytesById(int id, long currentBytes) {
		ContentValues cv = new ContentValues();
		cv.put("currentBytes", currentBytes);
		return db.update(DBHelper.TABLE_UPLOAD_FILE, cv, BaseColumns._ID
				+ " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Replaces every column except _id with the object's values; the object's own id is ignored,
	 * and the id argument picks the row.
	 */
	public int updateById(int id, UploadFile uploadFile) {
		ContentValues cv = new ContentValues();
		cv.put("taskid", uploadFile.getTaskId());
		cv.put("filePath", uploadFile.getFilePath());
		cv.put("serverPath", uploadFile.getServerPath());
		cv.put("uuid", uploadFile.getUuid());
		cv.put("md5", uploadFile.getMd5());
		cv.put("fileType", uploadFile.getFileType());
		cv.put("totalBytes", uploadFile.getTotalBytes());
		cv.put("currentBytes", uploadFile.getCurrentBytes());
		cv.put("status", uploadFile.getStatus());
		return db.update(DBHelper.TABLE_UPLOAD_FILE, cv, BaseColumns._ID
				+ " = ?", new String[] { String.valueOf(id) });
	}

	public int updateServerPathAndUUIDById(int id, String serverPath,
			String uuid) {
		ContentValues cv = new ContentValues();
		cv.put("serverPath", serverPath);
		cv.put("uuid", uuid);

		return db.update(DBHelper.TABLE_UPLOAD_FILE, cv, BaseColumns._ID
				+ " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Unlike the update methods this returns no count of removed rows; a taskId with no files
	 * changes nothing.
	 */
	public void deleteByTaskId(int taskId) {
		db.execSQL("DELETE FROM " + DBHelper.TABLE_UPLOAD_FILE + " WHERE "
				+ "taskid" + " = ?", new Object[] { taskId });
	}

	public void deleteById(int id) {
		db.execSQL("DELETE FROM " + DBHelper.TABLE_UPLOAD_FILE + " WHERE "
				+ BaseColumns._ID + " = ?", new Object[] { id });
	}

	/**
	 * Only the uuid column is selected, so index 0 is that column. Returns null when no row
	 * matches, when the stored uuid is null, or when the query throws.
	 */
	public String queryUUIDById(int id) {
		Cursor cursor = null;

		try {
			cursor = db.rawQuery("SELECT " + "uuid" + " FROM "
					+ DBHelper.TABLE_UPLOAD_FILE + " WHERE " + BaseColumns._ID
					+ "=?", new String[] { String.valueOf(id) });
			if (!cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * If several rows share the uuid, only the first row the cursor returns is mapped.
	 */
	public UploadFile queryByUUID(String uuid) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_UPLOAD_FILE
					+ " WHERE " + "uuid" + " = ?", new String[] { uuid });
			if (!cursor.moveToFirst()) {
				return null;
			}
			return getUploadFileByCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Returns an empty list, never null, when the task has no files; if reading fails part way,
	 * the files gathered so far are returned.
	 */
	public List<UploadFile> queryByTaskId(int taskId) {
		List<UploadFile> list = new ArrayList<UploadFile>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_UPLOAD_FILE
					+ " WHERE " + "taskid" + " = ?",
					new String[] { String.valueOf(taskId) });
			while (cursor.moveToNext()) {
				UploadFile uFile = getUploadFileByCursor(cursor);
				list.add(uFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public UploadFile queryById(int id) {
		Cursor cursor = null;

		try {
			cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_UPLOAD_FILE
					+ " WHERE " + BaseColumns._ID + " = ?",
					new String[] { String.valueOf(id) });
			if (!cursor.moveToFirst()) {
				return null;
			}
			return getUploadFileByCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Looks up each column by name, so the cursor must come from a SELECT * on upload_file; a
	 * missing column gives index -1, and the get call then throws. The caller positions the cursor
	 * and closes it.
	 */
	private UploadFile getUploadFileByCursor(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
		int taskid = cursor.getInt(cursor.getColumnIndex("taskid"));
		String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
		String serverPath = cursor.getString(cursor
				.getColumnIndex("serverPath"));
		String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
		String md5 = cursor.getString(cursor.getColumnIndex("md5"));
		int fileType = cursor.getInt(cursor.getColumnIndex("fileType"));
		long totalBytes = cursor.getLong(cursor.getColumnIndex("totalBytes"));
		long currentBytes = cursor
				.getLong(cursor.getColumnIndex("currentBytes"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		UploadFile uFile = new UploadFile();
		uFile.setId(id);
		uFile.setTaskId(taskid);
		uFile.setFilePath(filePath);
		uFile.setServerPath(serverPath);
		uFile.setUuid(uuid);
		uFile.setMd5(md5);
		uFile.setFileType(fileType);
		uFile.setTotalBytes(totalBytes);
		uFile.setCurrentBytes(currentBytes);
		uFile.setStatus(status);
		return uFile;
	}


}
