/*
 * String keys named for circle creation and management. Code that matches on these values must use
 * exactly the same strings.
 */
package com.torvevo.taiwanwang.ui.quanzi.common;

public class QuanZiCommon {

    public static final String QUAN_ZI_CREATE = "quan_zi_create";

    public static final String QUAN_ZI_CREATE_MANAGER = "quan_zi_create_manager";
    public static final String QUAN_ZI_MANAGER = "quan_zi_manager";
    public static final String QUAN_ZI_MANAGER_ID = "quan_zi_manager_id";
}
