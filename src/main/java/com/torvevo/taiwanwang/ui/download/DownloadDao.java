/*
 * Reads and writes download records in the table DBHelper creates, turning rows into DownloadInfo
 * objects and back. The helper and database handle are static, so every instance and the shared
 * one from getInstance use whichever handle was opened last; closeDB closes it for all of them,
 * and openDatabase must run before further calls. Rows are found by three keys: _id as the task
 * id, loadurl as the download address, and progrmId as the program id. Progress lives in startPos
 * as bytes done and endPos as total size, updated per row while a download runs.
 */
package com.torvevo.taiwanwang.ui.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DownloadDao {
	/**
	 * Static, so building a new DownloadDao replaces the handle every other instance uses.
	 */
	private static DBHelper dbHelper;
	private Context mContext;
	private static SQLiteDatabase db;
	/**
	 * Built on the first getInstance call with that call's context and returned afterwards
	 * whatever context later calls pass.
	 */
	private static DownloadDao dao = null;

	public DownloadDao(Context ctx) {
		this.mContext = ctx;
		dbHelper = new DBHelper(ctx);
		// Opening for writing here creates or upgrades the file at once, running DBHelper.onCreate
		// or onUpgrade when needed.
		db = dbHelper.getWritableDatabase();
	}

	public static DownloadDao getInstance(Context context) {
		if (dao == null) {
			dao = new DownloadDao(context);
		}
		return dao;
	}

	/**
	 * Opens a fresh helper and handle after closeDB and returns this so calls can chain, e.g.
	 * dao.openDatabase().queryAll().
	 */
	public DownloadDao openDatabase() {
		dbHelper = new DBHelper(mContext);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the shared handle, so every instance, the getInstance one included, fails on its next
	 * query until openDatabase runs.
	 */
	public void closeDB() {
		if (db != null) {
			db.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	// 查询URL是否存在
	public synchronized boolean isHasInfors(String urlstr) {
		// Returns true when no row has this download address, so true means the address is new: a
		// count of 0 gives true, a count of 2 gives false.
		int result = 0;
		String sql = "select count(*)  from " + Constants.TABLE_LOAD_NAME
				+ " where " + Constants.TABLE_LOAD_LOADURL + " = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { urlstr });
		// count(*) yields exactly one row, so the loop runs once and result ends as that count.
		while (cursor.moveToNext()) {
			result = (int) cursor.getLong(0);
		}
		cursor.close();
		return result == 0;
	}

	// 查询节目id是否存在
	public synchronized boolean isHasInforsById(int idMusic) {
		// Same rule as isHasInfors but keyed by program id: true means no row holds idMusic.
		int result = 0;
		String sql = "select count(*)  from " + Constants.TABLE_LOAD_NAME
				+ " where " + Constants.TABLE_LOAD_PID + "=?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(idMusic) });
		while (cursor.moveToNext()) {
			result = (int) cursor.getLong(0);
		}
		cursor.close();
		return result == 0;
	}

	// 保存 下载的具体信息
	public synchronized long saveInfos(DownloadInfo info) {
		// Stays 0 if the insert throws and becomes -1 if insert reports failure without throwing;
		// otherwise it is the new row's _id, which the update and delete methods take as threadId.
		long result = 0;
		ContentValues values = new ContentValues();
		// Every column except _id is filled from info; _id is assigned by AUTOINCREMENT.
		values.put(Constants.TABLE_LOAD_TITLE, info.getName());// 名字
		values.put(Constants.TABLE_LOAD_LOADURL, info.getDownUrl());// 下载的路径
		values.put(Constants.TABLE_LOAD_FILEURL, info.getFileUrl());// 文件路径
		values.put(Constants.TABLE_LOAD_STARTPOS, info.getStartPos());// 下载地开始位置，断点
		values.put(Constants.TABLE_LOAD_ENDPOS, info.getEndPos());// 下载的结束位置
		values.put(Constants.TABLE_LOAD_TYPE, info.getType());// 下载类型
		values.put(Constants.TABLE_CON_TYPE, info.getContype());// 内容类型
		values.put(Constants.TABLE_LOAD_STATE, info.getState());// 下载状态
		values.put(Constants.TABLE_LOAD_PIC, info.getpImgUrl());// 节目图片
		values.put(Constants.TABLE_LOAD_CREATE_TIME, info.getCreatTime());// 创建时间
		values.put(Constants.TABLE_LOAD_PUBLISH_TIME, info.getPublishtime());// 更新时间

		values.put(Constants.TABLE_LOAD_INFO, info.getInfo());
		values.put(Constants.TABLE_LOAD_PID, info.getPid());// 节目对应的id
		values.put(Constants.TABLE_LRCURL, info.getPlaylrcurl());

		values.put(Constants.TABLE_ISPAY, info.getIspay());// 是否付费
		values.put(Constants.TABLE_SINGER, info.getSinger());// 歌手
		values.put(Constants.TABLE_IFLOSSLESS, info.getIfLossless());// 是否无损

		// A caught exception skips setTransactionSuccessful, so endTransaction rolls the insert
		// back.
		db.beginTransaction();
		try {
			result = db.insert(Constants.TABLE_LOAD_NAME, null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	// 查询contype对应的所有信息
	public List<DownloadInfo> getInfos(int TYPE) {
		// Returns one new DownloadInfo per row whose contype equals TYPE, or an empty list when
		// none match.
		DownloadInfo info;
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		Cursor cursor = db.query(Constants.TABLE_LOAD_NAME, null,
				Constants.TABLE_CON_TYPE + "= ?",
				new String[] { String.valueOf(TYPE) }, null, null, null);
		while (cursor.moveToNext()) {
			// Columns are looked up by name, so this works whatever their order in DBHelper.
			int taskid = cursor.getInt(cursor.getColumnIndex("_id"));// id
			String title = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_TITLE));// 名字
			String loadUrl = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_LOADURL));// 下载的路径
			String fileUrl = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_FILEURL));// 文件路径
			long startPos = cursor.getLong(cursor
					.getColumnIndex(Constants.TABLE_LOAD_STARTPOS));// 下载的开始位置
			long endPos = cursor.getLong(cursor
					.getColumnIndex(Constants.TABLE_LOAD_ENDPOS));// 下载的结束位置
			int typeid = cursor.getInt(cursor
					.getColumnIndex(Constants.TABLE_LOAD_TYPE));// 下载类型
			int typec = cursor.getInt(cursor
					.getColumnIndex(Constants.TABLE_CON_TYPE));// 内容类型
			int ispay = cursor.getInt(cursor
					.getColumnIndex(Constants.TABLE_ISPAY));// 是否付费
			int ifloss = cursor.getInt(cursor
					.getColumnIndex(Constants.TABLE_IFLOSSLESS));// 是否无损

			int status = cursor.getInt(cursor
					.getColumnIndex(Constants.TABLE_LOAD_STATE));// 下载状态
			int pid = cursor.getInt(cursor.getColumnIndex(Constants.TABLE_LOAD_PID));// 节目
																						// id
			String imge = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_PIC));
			String singer = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_SINGER));
			String publishtime = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_PUBLISH_TIME));
			String createtime = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_PUBLISH_TIME));
			String infotx = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_INFO));
			String lrcurl = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LRCURL));// 歌词地址

			info = new DownloadInfo();
			info.setTaskId(taskid);
			info.setName(title);// 保存名字
			info.setDownUrl(loadUrl);// 保存的是下载路径，用于断点续传的时候用来区分不同的下载
			info.setFileUrl(fileUrl);// 文件保存的路径
			info.setSinger(singer);
			info.setIfLossless(ifloss);
			info.setIspay(ispay);
			info.setStartPos(startPos);// 保存已经下载了的位置
			info.setEndPos(endPos);// 保存最结束的位置
			info.setType(typeid);
			info.setState(status);// 文件下载的状态
			info.setContype(typec);
			info.setPid(pid);
			info.setpImgUrl(imge);
			info.setCreatTime(createtime);
			info.setPublishtime(publishtime);
			info.setInfo(infotx);
			info.setPlaylrcurl(lrcurl);
			list.add(info);
		}
		cursor.close();

		return list;

	}

	// 查询所有下载信息
	public List<DownloadInfo> queryAll() {
		// Errors are printed and swallowed, so a failure returns whatever rows were read before
		// it, possibly none.
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		Cursor cursor = null;
		try {
			String sql = " SELECT * FROM " + Constants.TABLE_LOAD_NAME;
			cursor = db.rawQuery(sql, null);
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
	 * Counts by loading every row and asking the cursor for its size; returns 0 on an empty table
	 * or if the query throws.
	 */
	public int queryCount() {
		Cursor cursor = null;
		int count = 0;
		try {
			String sql = " SELECT * FROM " + Constants.TABLE_LOAD_NAME;
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * Row-to-object mapping used by queryAll; the cursor must already sit on a row.
	 */
	private DownloadInfo getUploadTaskByCursor(Cursor cursor) {

		int taskid = cursor.getInt(cursor.getColumnIndex("_id"));// id
		String title = cursor.getString(cursor
				.getColumnIndex(Constants.TABLE_LOAD_TITLE));// 名字
		String loadUrl = cursor.getString(cursor
				.getColumnIndex(Constants.TABLE_LOAD_LOADURL));// 下载的路径
		String fileUrl = cursor.getString(cursor
				.getColumnIndex(Constants.TABLE_LOAD_FILEURL));// 文件路径
		long startPos = cursor.getLong(cursor
				.getColumnIndex(Constants.TABLE_LOAD_STARTPOS));// 下载的开始位置
		long endPos = cursor.getLong(cursor
				.getColumnIndex(Constants.TABLE_LOAD_ENDPOS));// 下载的结束位置
		int typeid = cursor.getInt(cursor
				.getColumnIndex(Constants.TABLE_LOAD_TYPE));// 下载类型
		int status = cursor.getInt(cursor
				.getColumnIndex(Constants.TABLE_LOAD_STATE));// 下载状态

		int ispay = cursor.getInt(cursor.getColumnIndex(Constants.TABLE_ISPAY));// 是否付费
		int pid = cursor.getInt(cursor.getColumnIndex(Constants.TABLE_LOAD_PID));// 节目
																					// id
		String imge = cursor.getString(cursor
				.getColumnIndex(Constants.TABLE_LOAD_PIC));
		String publishtime = cursor.getString(cursor
				.getColumnIndex(Constants.TABLE_LOAD_PUBLISH_TIME));
		String createtime = cursor.getString(cursor
				.getColumnIndex(Constants.TABLE_LOAD_PUBLISH_TIME));
		String infotx = cursor.getString(cursor
				.getColumnIndex(Constants.TABLE_LOAD_INFO));
		String lrcurl = cursor.getString(cursor
				.getColumnIndex(Constants.TABLE_LRCURL));// 歌词地址
		DownloadInfo info = new DownloadInfo();
		info.setTaskId(taskid);
		info.setName(title);// 保存名字
		info.setDownUrl(loadUrl);// 保存的是下载路径，用于断点续传的时候用来区分不同的下载
		info.setFileUrl(fileUrl);// 文件保存的路径
		info.setIspay(ispay);
		info.setStartPos(startPos);// 保存已经下载了的位置
		info.setEndPos(endPos);// 保存最结束的位置
		info.setType(typeid);
		info.setState(status);// 文件下载的状态
		info.setPid(pid);
		info.setpImgUrl(imge);
		info.setCreatTime(createtime);
		info.setPublishtime(publishtime);
		info.setInfo(infotx);
		info.setPlaylrcurl(lrcurl);

		return info;
	}

	// 根据节目id查询下载信息
	public DownloadInfo getOneMusic(int TYPE, int id) {
		// Stays null when no row has program id id; when several do, each pass overwrites it, so
		// the last row returned wins.
		DownloadInfo info = null;
		Cursor cursor = db.query(Constants.TABLE_LOAD_NAME, null,
				Constants.TABLE_LOAD_PID + "= ?",
				new String[] { String.valueOf(id) }, null, null, null);
		while (cursor.moveToNext()) {
			int taskid = cursor.getInt(cursor.getColumnIndex("_id"));// id
			System.out.print("进来啦taskid" + taskid);
			String title = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_TITLE));// 名字
			String loadUrl = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_LOADURL));// 下载的路径
			String fileUrl = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_FILEURL));// 文件路径
			long startPos = cursor.getLong(cursor
					.getColumnIndex(Constants.TABLE_LOAD_STARTPOS));// 下载的开始位置
			long endPos = cursor.getLong(cursor
					.getColumnIndex(Constants.TABLE_LOAD_ENDPOS));// 下载的结束位置
			int typeid = cursor.getInt(cursor
					.getColumnIndex(Constants.TABLE_LOAD_TYPE));// 下载类型
			int status = cursor.getInt(cursor
					.getColumnIndex(Constants.TABLE_LOAD_STATE));// 下载状态
			int pid = cursor.getInt(cursor.getColumnIndex(Constants.TABLE_LOAD_PID));// 节目
																						// id
			String imge = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_PIC));
			String publishtime = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_PUBLISH_TIME));
			String createtime = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_PUBLISH_TIME));
			String infotx = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LOAD_INFO));
			String lrcurl = cursor.getString(cursor
					.getColumnIndex(Constants.TABLE_LRCURL));// 歌词地址

			info = new DownloadInfo();
			info.setTaskId(taskid);
			info.setName(title);// 保存名字
			info.setDownUrl(loadUrl);// 保存的是下载路径，用于断点续传的时候用来区分不同的下载
			info.setFileUrl(fileUrl);// 文件保存的路径
			info.setStartPos(startPos);// 保存已经下载了的位置
			info.setEndPos(endPos);// 保存最结束的位置
			info.setType(typeid);
			info.setState(status);// 文件下载的状态
			info.setPid(pid);
			info.setpImgUrl(imge);
			info.setCreatTime(createtime);
			info.setPublishtime(publishtime);
			info.setInfo(infotx);
			info.setPlaylrcurl(lrcurl);

		}
		cursor.close();

		return info;

	}

	// 保存节目的总大小
	public void saveTotalSzie(int id, long saveSize) {
		// Writes the total size into endPos for the row with _id id; an unknown id changes
		// nothing.
		ContentValues values = new ContentValues();
		values.put(Constants.TABLE_LOAD_ENDPOS, saveSize);
		db.update(Constants.TABLE_LOAD_NAME, values,
				"_id= ?",
				new String[] { String.valueOf(id) });
	}

	// 更新现在的下载状态
	public synchronized void updataInfos(long threadId, long compeleteSize,
			String urlstr) {
		// Updates startPos only when both _id and download address match, so an id paired with a
		// different address updates nothing.
		ContentValues values = new ContentValues();
		values.put(Constants.TABLE_LOAD_STARTPOS, compeleteSize);// 在下载下来的时候，不断的更新已经下载的位置
		db.update(Constants.TABLE_LOAD_NAME, values, "_id= ? and "
				+ Constants.TABLE_LOAD_LOADURL + "= ?",
				new String[] { String.valueOf(threadId), urlstr });
	}

	// 更新下载的状态
	public synchronized void updataState(long threadId, int state) {
		// Stores state as given, with no check on its value, for the one row with this _id.
		ContentValues values = new ContentValues();
		values.put(Constants.TABLE_LOAD_STATE, state);
		db.update(Constants.TABLE_LOAD_NAME, values, "_id= ? ",
				new String[] { String.valueOf(threadId) });
	}

	// 更新类型的状态
	public synchronized void updataType(long threadId, int type) {
		ContentValues values = new ContentValues();
		values.put(Constants.TABLE_LOAD_TYPE, type);
		db.update(Constants.TABLE_LOAD_NAME, values, "_id= ? ",
				new String[] { String.valueOf(threadId) });
	}

	// 删除一个下载,须根据URL删除
	public synchronized void delete(String url) {
		// Removes every row with this address, not just one, since loadurl has no unique
		// constraint.
		String sql = "delete from " + Constants.TABLE_LOAD_NAME + " where "
				+ Constants.TABLE_LOAD_LOADURL + " =?";
		db.execSQL(sql, new String[] { url });
	}

	// 删除多个下载
	public void deleteitemDown(HashSet<String> selectedItemIdsSet) {
		// One delete per address with no surrounding transaction, so an exception midway leaves
		// the earlier addresses already removed.
		for (String url : selectedItemIdsSet) {
			String sql = "delete from " + Constants.TABLE_LOAD_NAME + " where "
					+ Constants.TABLE_LOAD_LOADURL + " =?";
			db.execSQL(sql, new String[] { url });
		}
	}

	// 删除多个下载List 根据节目id删除
	public synchronized void deletePid(HashSet<Integer> selectedItemIdsSet) {
		// Removes all rows for each program id in the set, one statement per entry, as
		// deleteitemDown does.
		for (Integer pid : selectedItemIdsSet) {
			String sql = "delete from " + Constants.TABLE_LOAD_NAME + " where "
					+ Constants.TABLE_LOAD_PID + " =?";
			db.execSQL(sql, new String[] { String.valueOf(pid) });
		}

	}

	// 删除
	public synchronized void delete(long threadId) {
		String sql = "delete from " + Constants.TABLE_LOAD_NAME + " where "
				+ "_id" + " =?";
		db.execSQL(sql, new Integer[] { (int) threadId });
	}

	// 根据下载类型删除
	public synchronized void deleteAll(int type) {
		// Removes every row whose loadtype equals type.
		String sql = "delete from " + Constants.TABLE_LOAD_NAME + " where "
				+ Constants.TABLE_LOAD_TYPE + " =?";
		db.execSQL(sql, new Integer[] { type });
	}

	// 根据Id更新每个下载已下载的大小
	public void updlateOneLoad(int thredid, int compress) {
		// Same startPos update as updataInfos, but keyed by _id alone and taking an int size.
		ContentValues values = new ContentValues();
		values.put(Constants.TABLE_LOAD_STARTPOS, compress);// 在下载下来的时候，不断的更新已经下载的位置
		db.update(Constants.TABLE_LOAD_NAME, values, "_id= ?",
				new String[] { String.valueOf(thredid) });

	}

	// 删除所有下载数据
	public void deleteAllInfo() {

		// A null where clause deletes every row; the table and its AUTOINCREMENT counter remain.
		db.delete(Constants.TABLE_LOAD_NAME, null, null); // 清空原表
	}

	// 查询某个下载路径的具体信息
	public DownloadInfo getInfos(String downUrl) {
		// Returns null for a null or empty address or when no row matches; otherwise a partial
		// DownloadInfo with only start, end, state and file path filled, taken from the last
		// matching row.
		DownloadInfo info=null;
		if (!TextUtils.isEmpty(downUrl)) {

			Cursor cursor = db.query(Constants.TABLE_LOAD_NAME, null,
					Constants.TABLE_LOAD_LOADURL + "= ?",
					new String[] { downUrl }, null, null, null);
			while (cursor.moveToNext()) {
				long startPos = cursor.getLong(cursor
						.getColumnIndex(Constants.TABLE_LOAD_STARTPOS));// 下载的开始位置已经下载的长度
				long endPos = cursor.getLong(cursor
						.getColumnIndex(Constants.TABLE_LOAD_ENDPOS));// 下载的结束位置总文件的大小

				int state = cursor.getInt(cursor
						.getColumnIndex(Constants.TABLE_LOAD_STATE));
				String fileUrl = cursor.getString(cursor
						.getColumnIndex(Constants.TABLE_LOAD_FILEURL));
				info = new DownloadInfo();
				info.setStartPos(startPos);// 保存已经下载了的位置
				info.setEndPos(endPos);// 保存最结束的位置
				info.setState(state);
				info.setFileUrl(fileUrl);
			}
			cursor.close();
		}
		return info;
	}
}
