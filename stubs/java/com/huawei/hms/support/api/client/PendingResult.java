// Stand-in for Huawei HMS 2.x push (com.huawei.hms), written from this app's calls; not the SDK:
// a result that comes later (here: never, there is no HMS).
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private ResultCallback<R> callback;

    public void setResultCallback(ResultCallback<R> callback) {
        this.callback = callback;
    }
}
