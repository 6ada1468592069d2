// Stand-in for Huawei HMS 2.x push (com.huawei.hms), written from this app's calls; not the SDK:
// why a connection failed.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
