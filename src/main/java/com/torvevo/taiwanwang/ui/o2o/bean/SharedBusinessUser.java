/*
 * Saves, loads and erases a store user's id, name and password in a private SharedPreferences
 * file, using the one editor created in the constructor for every write. readStoreUserInfo depends
 * on isExistStorUserInfo, which returns true when no store id is saved.
 */
package com.torvevo.taiwanwang.ui.o2o.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedBusinessUser {
	public final static String key_storeId = "storeid";
	public final static String key_storename = "storename";
	public final static String key_storepassword = "storepassword";
	public final static String STOREUSER_INFO = "storeuser_info";
	public SharedPreferences shared;
	public SharedPreferences.Editor editor;
	public SharedBusinessUser(Context context) {
		shared = context.getSharedPreferences(STOREUSER_INFO, Context.MODE_PRIVATE);
        editor = shared.edit();
	}
	public void writeStoreUserInfo(BusinessUser nowUser) {
		// Clearing and committing first removes keys left by an earlier user before the three new
		// values are written.
		editor.clear();
		editor.commit();
		editor.putString(key_storeId, nowUser.getStore_id());
		editor.putString(key_storename, nowUser.getStore_name());
		editor.putString(key_storepassword, nowUser.getStore_password());
		editor.commit();
	}
	
	/**
	 * Returns null when no store id is saved. Otherwise it fills the instance from
	 * BusinessUser.getInstance, marks it logged in and returns it, with a missing name or password
	 * read as an empty string.
	 */
	public BusinessUser readStoreUserInfo() {
		BusinessUser nowUser = BusinessUser.getInstance();
		try {
			if (isExistStorUserInfo()) {
				nowUser = null;
			} else {
				nowUser.setIsLogined(true);
				nowUser.setStore_id(shared.getString(key_storeId, ""));
				nowUser.setStore_name(shared.getString(key_storename, ""));
				nowUser.setStore_password(shared.getString(key_storepassword, ""));
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowUser;
	}
		
	public boolean clearStoreUserInfo() {
		boolean flag = false;
		try {
			editor.clear();
			editor.commit();
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}
		
	public boolean isExistStorUserInfo() {
		boolean flag = true;
		String uid = shared.getString(key_storeId, "");
		if (uid.isEmpty()) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

}
