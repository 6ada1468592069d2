// Replacement for RxPermissions 0.9.x's Permission (com.tbruyelle.rxpermissions2), written from this
// app's calls: the answer for one runtime permission.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    /** False when denied with "don't ask again" (or by policy). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{" + name + ", granted=" + granted + ", rationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
