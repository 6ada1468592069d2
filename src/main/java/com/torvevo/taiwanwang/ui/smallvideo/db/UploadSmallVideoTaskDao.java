/*
 * Stores and loads upload tasks in the task table, attaching to each task the file rows that carry
 * its id. Writes go through insert, status updates and two deletes, and the deletes remove a
 * task's file rows in the same transaction as the task row. Every read runs a query, maps each row
 * through getUploadTaskByCursor and then asks the file DAO for that task's files, so reading N
 * tasks runs N+1 queries. The database handle is opened in the constructor and stays open until
 * closeDB.
 */
package com.torvevo.taiwanwang.ui.smallvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevo.taiwanwang.ui.smallvideo.bean.UploadSmallVideoTask;

import java.util.ArrayList;
import java.util.List;

public class UploadSmallVideoTaskDao {

	private SQLiteDatabase db;
	/**
	 * A second DAO with its own helper and handle on the same database file, used here only to
	 * load each task's file list.
	 */
	private UploadVIdeoFileDao fileDao;
	private Context context;

	public UploadSmallVideoTaskDao(Context context) {
		SmallVideoDBHelper dbHelper = new SmallVideoDBHelper(context);
		db = dbHelper.getWritableDatabase();
		fileDao = new UploadVIdeoFileDao(context);
		this.context = context;
	}

	/**
	 * Closes only this object's handle; the handle held by fileDao is not closed here.
	 */
	public void closeDB() {
		db.close();
	}

	public long insert(UploadSmallVideoTask task) {
		ContentValues cv = new ContentValues();
		cv.put("message", task.getMessage());
		cv.put("title", task.getTitle());
		cv.put("address", task.getAddress());
		cv.put("lon", task.getLongitude());
		cv.put("lat", task.getLatitude());
		cv.put("tags", task.getTags());
		cv.put("userid", task.getUserid());
		cv.put("useridentity", task.getUseridentity());
		cv.put("username", task.getUsername());
		cv.put("usernickname", task.getUsernickname());
		cv.put("phone", task.getPhone());
		cv.put("time", task.getTime());
		cv.put("status", task.getStatus());
		// Stays 0 if the insert throws, becomes -1 when SQLiteDatabase.insert fails without
		// throwing, and otherwise holds the new row id.
		long result = 0;
		db.beginTransaction();
		try {

			result = db.insert(SmallVideoDBHelper.TABLE_UPLOAD_TASK, null, cv);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	/**
	 * The return value sums both deletes: a task with three files gives 3 + 1 = 4, and an id with
	 * no rows gives 0. If either delete throws, setTransactionSuccessful is skipped and
	 * endTransaction rolls both back.
	 */
	public int deleteById(int taskid) {
		int result = 0;
		db.beginTransaction();
		try {
			result += db.delete(SmallVideoDBHelper.TABLE_UPLOAD_FILE,
					"taskid = ?", new String[] { String.valueOf(taskid) });
			result += db.delete(SmallVideoDBHelper.TABLE_UPLOAD_TASK, "_id = ?",
					new String[] { String.valueOf(taskid) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	public int deleteAll() {
		int result = 0;
		db.beginTransaction();
		try {
			result += db.delete(SmallVideoDBHelper.TABLE_UPLOAD_FILE, null,
					null);
			result += db.delete(SmallVideoDBHelper.TABLE_UPLOAD_TASK, null,
					null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Runs outside a transaction and returns the number of task rows changed, 0 when no task has
	 * this id.
	 */
	public int updateStatusById(int taskid, int status) {
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		return db.update(SmallVideoDBHelper.TABLE_UPLOAD_TASK, cv, "_id = ?",
				new String[] { String.valueOf(taskid) });
	}

	public List<UploadSmallVideoTask> queryAll() {
		List<UploadSmallVideoTask> list = new ArrayList<UploadSmallVideoTask>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM "
					+ SmallVideoDBHelper.TABLE_UPLOAD_TASK, null);
			// An empty table gives an empty list; on an exception the trace is printed and the
			// tasks read so far are returned.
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
	 * 查询未归档的任务
	 * @return
	 */
	public List<UploadSmallVideoTask> queryUnArchived() {
		List<UploadSmallVideoTask> list = new ArrayList<UploadSmallVideoTask>();
		Cursor cursor = null;
		try {
			// Keeps every task whose status is anything but 4; rows with a null status are left
			// out as well, since comparing null with <> is never true in SQL.
			cursor = db.rawQuery("SELECT * FROM "
					+ SmallVideoDBHelper.TABLE_UPLOAD_TASK
					+ " WHERE status <> ?", new String[]{
					String.valueOf(4)});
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

	public List<UploadSmallVideoTask> queryByStatus(int status) {
		List<UploadSmallVideoTask> list = new ArrayList<UploadSmallVideoTask>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM "
					+ SmallVideoDBHelper.TABLE_UPLOAD_TASK
					+ " WHERE status = ?",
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

	public List<UploadSmallVideoTask> queryByStatusAndLastId(int status,
			int lastid) {
		List<UploadSmallVideoTask> list = new ArrayList<UploadSmallVideoTask>();
		Cursor cursor = null;
		try {
			// Returns tasks with the given status and an id strictly above lastid, so status 1
			// with lastid 10 yields matching rows from id 11 upward; the query has no ORDER BY.
			cursor = db.rawQuery("SELECT * FROM "
					+ SmallVideoDBHelper.TABLE_UPLOAD_TASK
					+ " WHERE status = ? AND _id > ?",
					new String[] { String.valueOf(status),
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

	public UploadSmallVideoTask queryById(int taskid) {
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"SELECT * FROM "
									+ SmallVideoDBHelper.TABLE_UPLOAD_TASK
									+ " WHERE _id = ?",
							new String[] { String.valueOf(taskid) });
			// The loop body returns on the first row, so it acts as an if; null comes back when no
			// row matches or the query throws.
			while (cursor.moveToNext()) {
				return getUploadTaskByCursor(cursor);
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
	 * Reads columns by name, so it works with SELECT * whatever the column order, and it needs the
	 * cursor already positioned on a row.
	 */
	private UploadSmallVideoTask getUploadTaskByCursor(Cursor cursor) {
		int _id = cursor.getInt(cursor.getColumnIndex("_id"));
		String message = cursor.getString(cursor.getColumnIndex("message"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String address = cursor.getString(cursor.getColumnIndex("address"));
		double lon = cursor.getDouble(cursor.getColumnIndex("lon"));
		double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
		String tags = cursor.getString(cursor.getColumnIndex("tags"));
		String userid = cursor.getString(cursor.getColumnIndex("userid"));
		int useridentity = cursor.getInt(cursor.getColumnIndex("useridentity"));
		String username = cursor.getString(cursor.getColumnIndex("username"));
		String usernickname = cursor.getString(cursor
				.getColumnIndex("usernickname"));
		String phone = cursor.getString(cursor.getColumnIndex("phone"));
		String time = cursor.getString(cursor.getColumnIndex("time"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));

		UploadSmallVideoTask task = new UploadSmallVideoTask(context);
		task.setId(_id);
		task.setMessage(message);
		task.setTitle(title);
		task.setAddress(address);
		task.setLongitude(lon);
		task.setLatitude(lat);
		task.setTags(tags);
		task.setUserid(userid);
		task.setUseridentity(useridentity);
		task.setUsername(username);
		task.setUsernickname(usernickname);
		task.setPhone(phone);
		task.setTime(time);
		task.setStatus(status);
		// One more query per task fills the file list, using the id just read from this row.
		task.setUploadFileList(fileDao.queryByTaskId(task.getId()));
		return task;
	}
}
