/*
 * A lazily created singleton over one private SharedPreferences file, storing and reading String
 * and int values.
 */
package com.torvevo.taiwanwang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * SharedPreferences 的单例封装（文件名 sp_utils）
 */
public class SPUtils {

    private static final String PREFS_NAME = "sp_utils";

    private static SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            // x.app() must already return the application, so xUtils has to be initialized before
            // the first getInstance call.
            instance = new SPUtils(x.app());
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously, but a following read in this process already sees
        // the new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** 没有保存过时返回 "" */
    public String getString(String key) {
        // Because of this default, a stored empty string and a missing key cannot be told apart.
        return sp.getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
