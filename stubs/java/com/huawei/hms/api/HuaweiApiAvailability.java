// Stand-in for Huawei HMS 2.x push (com.huawei.hms), written from this app's calls; not the SDK:
// HMS is missing here, and that cannot be resolved by the user.
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        // This stub always returns false, so resolveError is never reached. The HMS SDK returns
        // true for errors the user can fix.
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}
