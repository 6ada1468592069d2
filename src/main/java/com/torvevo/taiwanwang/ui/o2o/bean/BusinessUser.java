/*
 * Process-wide singleton that keeps the logged-in store's id, name, password and login flag in
 * memory. getInstance creates it lazily. clearStoreUserInfo resets everything on logout.
 */
package com.torvevo.taiwanwang.ui.o2o.bean;

/**
 * 当前登录的商家（单例）；由 SharedBusinessUser 持久化
 */
public class BusinessUser {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BusinessUser instance;

    private String store_id;
    private String store_name;
    private String store_password;
    private boolean isLogined;

    private BusinessUser() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance. The getters and setters are
     * not synchronized.
     */
    public static synchronized BusinessUser getInstance() {
        if (instance == null) {
            instance = new BusinessUser();
        }
        return instance;
    }

    /** 退出登录：清空内存中的商家信息 */
    public void clearStoreUserInfo() {
        // After this reset every string is null and isLogined returns false, the same state as a
        // fresh instance.
        store_id = null;
        store_name = null;
        store_password = null;
        isLogined = false;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_password() {
        return store_password;
    }

    public void setStore_password(String store_password) {
        this.store_password = store_password;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setIsLogined(boolean isLogined) {
        this.isLogined = isLogined;
    }
}
