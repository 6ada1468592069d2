// Stand-in for the old Alipay SDK (com.alipay.sdk), written from this app's calls; not the SDK: no
// Alipay is reached. pay() answers as when the user cancels: "resultStatus={6001};memo={...};result={}".
// Only a test's own call, setNextResult(...), makes the next pay() answer something else (e.g. paid:
// "resultStatus={9000};memo={};result={...}").
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String USER_CANCELLED = "resultStatus={6001};memo={操作已经取消。};result={}";
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** Called on a worker thread by the app; returns at once. */
    public String pay(String orderInfo) {
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : USER_CANCELLED;
            nextResult = null;
            return result;
        }
    }

    /** For tests only: what the next pay() returns (once). */
    public static synchronized void setNextResult(String rawResult) {
        nextResult = rawResult;
    }
}
