/*
 * Reads and writes rows of the upload file table, each row being one file of a task with its local
 * path, server path, uuid, checksum and byte progress. Rows can be found by their own _id, by uuid
 * or by taskid, and updates change either the whole row or just the status, the progress, or the
 * server path and uuid pair. None of the calls here uses a transaction, and the handle opened in
 * the constructor stays open until closeDB.
 */
package com.torvevo.taiwanwang.ui.smallvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevo.taiwanwang.ui.smallvideo.bean.UploadVideoFile;

import java.util.ArrayList;
import java.util.List;

public class UploadVIdeoFileDao {

	private SQLiteDatabase db;

	public UploadVIdeoFileDao(Context context) {
		SmallVideoDBHelper dbHelper = new SmallVideoDBHelper(context);
		db = dbHelper.getWritableDatabase();

	}

	public void closeDB() {
		db.close();
	}

	/**
	 * Returns the new row id, or -1 from SQLiteDatabase.insert when the row could not be added;
	 * _id is not taken from the bean, so the database assigns it.
	 */
	public long insert(UploadVideoFile file) {
		ContentValues cv = new ContentValues();
		cv.put("taskid", file.getTaskId());
		cv.put("filePath", file.getFilePath());
		cv.put("serverPath", file.getServerPath());
		cv.put("uuid", file.getUuid());
		cv.put("md5", file.getMd5());
		cv.put("fileType", file.getFileType());
		cv.put("totalBytes", file.getTotalBytes());
		cv.put("currentBytes", file.getCurrentBytes());
		cv.put("status", file.getStatus());
		return db.insert(SmallVideoDBHelper.TABLE_UPLOAD_FILE, null, cv);
	}

	public int updateStatusById(int id, int status) {
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		return db.update(SmallVideoDBHelper.TABLE_UPLOAD_FILE, cv, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Every row with this uuid is changed, so the count can exceed one if several files share a
	 * uuid.
	 */
	public int updateStatusByUUID(String uuid, int status) {
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		return db.update(SmallVideoDBHelper.TABLE_UPLOAD_FILE, cv, "uuid = ?",
				new String[] { uuid });
	}

	/**
	 * Writes only the progress column, leaving totalBytes and status as they are; returns 0 when
	 * no row has this id.
	 */
	public int updateCurrentBytesById(int id, long currentBytes) {
		ContentValues cv = new ContentValues();
		cv.put("currentBytes", currentBytes);
		return db.update(SmallVideoDBHelper.TABLE_UPLOAD_FILE, cv, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Overwrites every column except _id, taskid included, so this call can also move the file to
	 * another task.
	 */
	public int updateById(int id, UploadVideoFile file) {
		ContentValues cv = new ContentValues();
		cv.put("taskid", file.getTaskId());
		cv.put("filePath", file.getFilePath());
		cv.put("serverPath", file.getServerPath());
		cv.put("uuid", file.getUuid());
		cv.put("md5", file.getMd5());
		cv.put("fileType", file.getFileType());
		cv.put("totalBytes", file.getTotalBytes());
		cv.put("currentBytes", file.getCurrentBytes());
		cv.put("status", file.getStatus());
		return db.update(SmallVideoDBHelper.TABLE_UPLOAD_FILE, cv, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	public int updateServerPathAndUUIDById(int id, String serverPath, String uuid) {
		ContentValues cv = new ContentValues();
		cv.put("serverPath", serverPath);
		cv.put("uuid", uuid);
		return db.update(SmallVideoDBHelper.TABLE_UPLOAD_FILE, cv, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * execSQL returns nothing, so callers cannot learn how many rows were removed.
	 */
	public void deleteByTaskId(int taskid) {
		db.execSQL("DELETE FROM " + SmallVideoDBHelper.TABLE_UPLOAD_FILE
				+ " WHERE taskid = ?", new Object[] { taskid });
	}

	public void deleteById(int id) {
		db.execSQL("DELETE FROM " + SmallVideoDBHelper.TABLE_UPLOAD_FILE
				+ " WHERE _id = ?", new Object[] { id });
	}

	public String queryUUIDById(int id) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT uuid FROM "
					+ SmallVideoDBHelper.TABLE_UPLOAD_FILE + " WHERE _id=?",
					new String[] { String.valueOf(id) });
			// moveToFirst is false on an empty result, so the loop body runs at most once and
			// returns the first column, the uuid; null comes back when no row matches or the query
			// throws.
			while (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public UploadVideoFile queryByUUID(String uuid) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM "
					+ SmallVideoDBHelper.TABLE_UPLOAD_FILE + " WHERE uuid = ?",
					new String[] { uuid });
			// Only the first matching row is returned, even when several rows share the uuid.
			while (cursor.moveToFirst()) {
				return getUploadFileByCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public List<UploadVideoFile> queryByTaskId(int taskid) {
		List<UploadVideoFile> files = new ArrayList<UploadVideoFile>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM "
					+ SmallVideoDBHelper.TABLE_UPLOAD_FILE
					+ " WHERE taskid = ?",
					new String[] { String.valueOf(taskid) });
			// An unknown taskid, or a failed query, yields an empty list rather than null.
			while (cursor.moveToNext()) {
				files.add(getUploadFileByCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return files;
	}

	public UploadVideoFile queryById(int id) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM "
					+ SmallVideoDBHelper.TABLE_UPLOAD_FILE + " WHERE _id = ?",
					new String[] { String.valueOf(id) });
			while (cursor.moveToFirst()) {
				return getUploadFileByCursor(cursor);
			}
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
	 * Maps the row the cursor is on by column name; each caller closes the cursor afterwards in
	 * its finally block.
	 */
	private UploadVideoFile getUploadFileByCursor(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("_id"));
		int taskid = cursor.getInt(cursor.getColumnIndex("taskid"));
		String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
		String serverPath = cursor.getString(cursor
				.getColumnIndex("serverPath"));
		String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
		String md5 = cursor.getString(cursor.getColumnIndex("md5"));
		int fileType = cursor.getInt(cursor.getColumnIndex("fileType"));
		long totalBytes = cursor.getInt(cursor.getColumnIndex("totalBytes"));
		long currentBytes = cursor
				.getInt(cursor.getColumnIndex("currentBytes"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		UploadVideoFile uFile = new UploadVideoFile();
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
