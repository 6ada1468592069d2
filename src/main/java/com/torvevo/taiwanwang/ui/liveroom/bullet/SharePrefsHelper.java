/*
 * Stores strings in one private preferences file, fetched by name on every call; apply writes in
 * the background, and later reads in the same process already see the new value.
 */
package com.torvevo.taiwanwang.ui.liveroom.bullet;

import android.content.Context;

/**
 * 弹幕推送状态（连接状态、最近订阅的话题）的 SharedPreferences
 */
public class SharePrefsHelper {
	private static final String PREFS_NAME = "bullet_prefs";

	public static void setString(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}
}
