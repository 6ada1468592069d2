/*
 * Reads and writes rows of the upload_task table and builds each task together with its
 * upload_file rows. The constructor opens a connection through DBHelper and also builds an
 * UploadFileDao with its own connection. Every task a query returns is filled in by
 * getUploadTaskByCursor, which calls that DAO once per task to attach the file list. Deletes
 * remove a task's files and the task itself in one transaction, so either both go or neither does.
 */
package com.torvevo.taiwanwang.ui.baoliao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.torvevo.taiwanwang.ui.baoliao.bean.UploadFile;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class UploadTaskDao {

	private SQLiteDatabase db;
	private UploadFileDao fileDao;
	/**
	 * Kept only to construct UploadTask objects in getUploadTaskByCursor.
	 */
	private Context context;

	public UploadTaskDao(Context context) {
		DBHelper helper = new DBHelper(context);
		db = helper.getWritableDatabase();
		fileDao = new UploadFileDao(context);
		this.context=context;
	}

	public void closeDB() {
		db.close();
	}

	/**
	 * Only the task row is written here; file rows link to it through taskid and are inserted
	 * separately.
	 */
	public long insert(UploadTask uploadTask) {
		ContentValues cv = new ContentValues();
		cv.put("message", uploadTask.getMessage());
		cv.put("address", uploadTask.getAddress());
		cv.put("lon", uploadTask.getLongitude());
		cv.put("lat", uploadTask.getLatitude());
		cv.put("tags", uploadTask.getTags());
		cv.put("userid", uploadTask.getUserid());
		cv.put("useridentity", uploadTask.getUseridentity());
		cv.put("username", uploadTask.getUsername());
		cv.put("usernickname", uploadTask.getUsernickname());
		cv.put("phone", uploadTask.getPhone());
		cv.put("time", uploadTask.getTime());
		cv.put("status", uploadTask.getStatus());

		// Stays 0 if the insert throws; otherwise SQLiteDatabase.insert gives the new _id, or -1
		// when it fails without throwing.
		long result = 0;
		db.beginTransaction();
		try {
			result = db.insert(DBHelper.TABLE_UPLOAD_TASK, null, cv);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return result;
	}

	/**
	 * Returns the files removed plus the task removed, e.g. a task with three files gives 4 and an
	 * unknown id gives 0. The file rows go first, in the same transaction as the task row; if
	 * either delete throws, the exception is printed, endTransaction rolls both back, and the
	 * count summed so far is returned.
	 */
	public int deleteById(int taskId) {
		int result = 0;
		db.beginTransaction();
		try {
			result += db.delete(DBHelper.TABLE_UPLOAD_FILE, "taskid = ?",
					new String[] { String.valueOf(taskId) });
			result += db.delete(DBHelper.TABLE_UPLOAD_TASK, BaseColumns._ID
					+ " = ?", new String[] { String.valueOf(taskId) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return result;
	}

	/**
	 * Empties both tables in one transaction and returns the total number of rows removed from
	 * them.
	 */
	public int deleteAll() {
		int result = 0;
		db.beginTransaction();
		try {
			result += db.delete(DBHelper.TABLE_UPLOAD_FILE, null, null);
			result += db.delete(DBHelper.TABLE_UPLOAD_TASK, null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return result;
	}

	public int updateStatusById(int taskId, int status) {
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		return db.update(DBHelper.TABLE_UPLOAD_TASK, cv, BaseColumns._ID
				+ " = ?", new String[] { String.valueOf(taskId) });
	}

	public List<UploadTask> queryAll() {
		List<UploadTask> list = new ArrayList<UploadTask>();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_UPLOAD_TASK,
					null);
			while (cursor.moveToNext()) {
				list.add(getUploadTaskByCursor(cursor));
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

	/**
	 * Returns every task whose status is anything other than 4, each with its file list attached.
	 */
	public List<UploadTask> queryUnArchived() {
		List<UploadTask> list = new ArrayList<UploadTask>();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_UPLOAD_TASK
					+ " WHERE " + "status" + " <> ?",
					new String[] { String.valueOf(4) });
			while (cursor.moveToNext()) {
				list.add(getUploadTaskByCursor(cursor));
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

	public List<UploadTask> queryByStatus(int status) {
		List<UploadTask> list = new ArrayList<UploadTask>();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_UPLOAD_TASK
					+ " WHERE " + "status" + " = ?",
					new String[] { String.valueOf(status) });
			while (cursor.moveToNext()) {
				list.add(getUploadTaskByCursor(cursor));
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

	/**
	 * Gives tasks with the given status and an _id strictly above lastid, e.g. status 2 and lastid
	 * 10 returns the status-2 tasks with id 11 and up; with no ORDER BY, the row order is left to
	 * SQLite.
	 */
	public List<UploadTask> queryByStatusAndLastId(int status, int lastid) {
		List<UploadTask> list = new ArrayList<UploadTask>();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_UPLOAD_TASK
					+ " WHERE " + "status" + " = ?" + " AND " + BaseColumns._ID
					+ " > ?", new String[] { String.valueOf(status),
					String.valueOf(lastid) });
			while (cursor.moveToNext()) {
				list.add(getUploadTaskByCursor(cursor));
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

	public UploadTask queryById(int taskid) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_UPLOAD_TASK
					+ " WHERE " + BaseColumns._ID + " = ?",
					new String[] { String.valueOf(taskid) });
			// On a fresh cursor moveToNext lands on the first row, so this acts like moveToFirst;
			// the method returns null for no match or on error.
			if (!cursor.moveToNext()) {
				return null;
			}
			return getUploadTaskByCursor(cursor);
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
	 * Each call runs a second query through fileDao, so reading N tasks costs N extra queries. The
	 * cursor must come from a SELECT * on upload_task so that every named column exists.
	 */
	private UploadTask getUploadTaskByCursor(Cursor cursor) {
		int _id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
		String message = cursor.getString(cursor.getColumnIndex("message"));
		String address = cursor.getString(cursor.getColumnIndex("address"));
		double lon = cursor.getDouble(cursor.getColumnIndex("lon"));
		double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
		String tags = cursor.getString(cursor.getColumnIndex("tags"));
		String userid = cursor.getString(cursor.getColumnIndex("userid"));
		int useridentity = cursor.getInt(cursor.getColumnIndex("useridentity"));
		String username = cursor.getString(cursor.getColumnIndex("username"));
		String usernickname = cursor.getString(cursor
				.getColumnIndex("usernickname"));
		String phone=cursor.getString(cursor.getColumnIndex("phone"));
		String time = cursor.getString(cursor.getColumnIndex("time"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));

		UploadTask uTask = new UploadTask(this.context);
		uTask.setId(_id);
		uTask.setMessage(message);
		uTask.setAddress(address);
		uTask.setLongitude(lon);
		uTask.setLatitude(lat);
		uTask.setTags(tags);
		uTask.setUserid(userid);
		uTask.setUseridentity(useridentity);
		uTask.setUsername(username);
		uTask.setUsernickname(usernickname);
		uTask.setPhone(phone);
		uTask.setTime(time);
		uTask.setStatus(status);

		List<UploadFile> fileList = fileDao.queryByTaskId(uTask.getId());
		uTask.setUploadFileList(fileList);
		return uTask;
	}

}
