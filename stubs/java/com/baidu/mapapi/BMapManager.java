// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's calls; not the SDK:
// the context given to SDKInitializer.initialize.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public static Context getContext() {
        return SDKInitializer.appContext;
    }
}
