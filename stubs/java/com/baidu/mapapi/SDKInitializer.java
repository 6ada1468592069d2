// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's calls; not the SDK:
// initialize only keeps the application context (BMapManager.getContext gives it back).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
