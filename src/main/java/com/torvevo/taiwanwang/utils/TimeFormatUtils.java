/*
 * Formats millisecond durations as minute-and-second text and turns timestamp strings into
 * yyyy-MM-dd dates.
 */
package com.torvevo.taiwanwang.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
	public static String formatTime(long milliSecs) {
		StringBuffer sb = new StringBuffer();
		// Minutes do not wrap at an hour: 125000 gives "02:05" and 3720000 gives "62:00".
		long fen = milliSecs / 1000 / 60;
		sb.append(fen < 10 ? "0" + fen : fen);
		sb.append(":");
		long miao = milliSecs % 60000 / 1000;
		sb.append(miao < 10 ? "0" + miao : miao);
		return sb.toString();
	}

	public static String formateTimer(long time) {
		int minute = 0;
		if (time >= 60000) {
			minute = (int) (time / 60000);
			time -= (minute * 1000 * 60);
		}
		int sec = (int) (time / 1000);
		// For 125000, removing 2 minutes leaves 5000, which gives "02分05秒".
		return formateNumber(minute) + "分" + formateNumber(sec) + "秒";
	}

	private static String formateNumber(int time) {
		return String.format("%02d", time);
	}


	/**
	 * 日期转换成字符串
	 *
	 * @param dateStr
	 * @return str
	 */
	public static String date2String(String dateStr) {
		Long dateLong = null;
		if (!TextUtils.isEmpty(dateStr)) {
			// Ten digits or fewer are read as seconds and padded to milliseconds, e.g.
			// "1500000000" becomes 1500000000000. Empty or null input formats the current date,
			// and non-digits throw NumberFormatException.
			if (dateStr.length() <= 10) {
				dateLong = Long.valueOf(dateStr + "000");
			} else {
				dateLong = Long.valueOf(dateStr);
			}
		}

		// Formats in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(dateLong == null ? new Date() : new Date(dateLong));
	}

}
