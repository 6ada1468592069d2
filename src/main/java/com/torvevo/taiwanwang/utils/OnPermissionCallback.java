/*
 * Callback with one method for each result of a runtime permission request, each receiving the
 * permission name.
 */
package com.torvevo.taiwanwang.utils;

public interface OnPermissionCallback {
    /**
     * 授权
     */
    void onGranted(String permission);

    /**
     * 拒绝
     */
    void onDenied(String permission);

    /**
     * 不再询问
     */
    void onDeniedWithNeverAsk(String permission);
}
