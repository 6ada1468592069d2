/*
 * Groups small static helpers for blank checks, joining strings and showing a short toast.
 */
package com.torvevo.taiwanwang.ui.liveroom.bullet;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹幕推送（云巴）用到的小工具
 */
public class DemoUtil {

	public static boolean isEmpty(String s) {
		// Null and whitespace-only strings both count as empty.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 用分隔符连接，如 "t1,t2,t3"
	 */
	public static String join(String[] items, String separator) {
		StringBuilder sb = new StringBuilder();
		// A null array gives an empty string; separators go only between items, so one item comes
		// back alone, and a null element is appended as the text "null".
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (i > 0) {
					sb.append(separator);
				}
				sb.append(items[i]);
			}
		}
		return sb.toString();
	}

	public static void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
