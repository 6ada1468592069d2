// Stand-in for Huawei HMS 2.x push (com.huawei.hms), written from this app's calls; not the SDK:
// receives a PendingResult's result.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
