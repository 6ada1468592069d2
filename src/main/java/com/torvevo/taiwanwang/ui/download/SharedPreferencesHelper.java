/*
 * Wraps one named, app-private SharedPreferences file. Each putValue opens a fresh editor and
 * commits synchronously, so the value is stored before the call returns and the calling thread
 * waits for the write. The getters return the given default when a key is absent.
 */
package com.torvevo.taiwanwang.ui.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class SharedPreferencesHelper {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private Context context;

	public SharedPreferencesHelper(Context c, String name) {
		this.context = c;
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Each putValue replaces this editor with a new one.
		editor = sp.edit();
	}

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

	public void putValue(String key, int value) {
		editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putValue(String key, Boolean value) {
		editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public int getIntValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	/**
	 * A missing key yields an empty string rather than null.
	 */
	public String getValue(String key) {
		return sp.getString(key, "");
	}

	public String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	/**
	 * A missing key yields 0.
	 */
	public long getLongValue(String key) {
		return sp.getLong(key, 0);
	}
	public boolean getBooleanValue(String key,Boolean defValue) {
		return sp.getBoolean(key, defValue);
	}
}
