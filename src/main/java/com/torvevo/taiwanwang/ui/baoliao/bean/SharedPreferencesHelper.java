/*
 * Wraps a private SharedPreferences file named at construction, writing strings, longs and
 * booleans one key per call and reading them back with fixed or caller-given defaults.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferencesHelper {
	SharedPreferences sp;
	Editor editor;
	Context context;
	public static final String FILE_NAME_FONT = "font";
	public static final String FONT_SIZE = "fontSize";

	public SharedPreferencesHelper(Context context, String filename) {
		this.context = context;
		sp = this.context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * Each write takes a fresh editor and commits at once, so the value is stored when the call
	 * returns.
	 */
	public void putValue(String key, String value) {
		editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putValue(String key, long value) {
		editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public void putValue(String key, Boolean value) {
		editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * A missing key reads as an empty string here and as 0 from getLongValue.
	 */
	public String getValue(String key) {
		return sp.getString(key, "");
	}

	public long getLongValue(String key) {
		return sp.getLong(key, 0);
	}

	public int getIntValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public boolean getBooleanValue(String key, Boolean value) {
		return sp.getBoolean(key, value);
	}
}
