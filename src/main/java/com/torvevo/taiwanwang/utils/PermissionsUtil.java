/*
 * Requests the camera permission through RxPermissions bound to the given activity and logs which
 * of three outcomes the user chose.
 */
package com.torvevo.taiwanwang.utils;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionsUtil {
    private RxPermissions rxPermissions;
    public PermissionsUtil(Activity activity) {
        rxPermissions = new RxPermissions(activity);
    }

    public  void requestCameraPermission() {
        // requestEach emits one Permission per requested permission; the result is only logged,
        // and the returned subscription is not kept.
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Log.e("TAG","用户同意相机权限");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Log.e("TAG","用户拒绝了相机权限，没有选中不再询问");
                        }else {
                            Log.e("TAG","用户拒绝了相机权限，并选中不再询问");
                        }
                    }
                });
    }


}
