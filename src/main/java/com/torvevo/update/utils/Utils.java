/*
 * Turns a content Uri into a file-system path by asking the content resolver for the DATA column
 * and reading the first row.
 */
package com.torvevo.update.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 更新模块的工具方法
 */
public class Utils {

	private Utils() {
	}

	/** content:// Uri 对应的文件路径（下载完成的安装包）；查不到时为 null */
	public static String getRealPathFromURI(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			// moveToFirst is false for an empty result, so a Uri with no row falls through to
			// null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			// Any failure, such as getColumnIndexOrThrow finding no DATA column, is printed and
			// also ends as null.
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return, so the cursor is always closed.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
