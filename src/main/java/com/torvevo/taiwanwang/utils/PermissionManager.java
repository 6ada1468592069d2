/*
 * Requests runtime permissions through RxPermissions and turns each emitted result into one of
 * three callbacks, each given the permission's name. The shared INSTANCE holds no state between
 * calls.
 */
package com.torvevo.taiwanwang.utils;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 运行时权限申请（通过 RxPermissions），每个权限的结果分别回调一次
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager instance() {
        return INSTANCE;
    }

    public void requestEach(Activity activity, final OnPermissionCallback callback, final String... permissions) {
        // requestEach 按传入的顺序逐个发出结果
        final int[] index = {0};
        new RxPermissions(activity).requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Pairs each result with its requested name by position. The counter sits in an
                // array because the anonymous class can only capture final locals.
                String name = permissions[index[0]++];
                if (permission.granted) {
                    callback.onGranted(name);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    callback.onDenied(name);
                } else {
                    callback.onDeniedWithNeverAsk(name);
                }
            }
        });
    }
}
