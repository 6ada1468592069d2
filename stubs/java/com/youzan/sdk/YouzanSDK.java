// Stand-in for the Youzan SDK (com.youzan.sdk), written from this app's calls; not the SDK: no Youzan
// server is reached; asyncRegisterUser keeps the user and answers on the main thread.
package com.youzan.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YouzanSDK {
    private static String clientId;
    private static YouzanUser user;

    public static void init(Context context, String id) {
        clientId = id;
    }

    public static void asyncRegisterUser(YouzanUser youzanUser, final Callback callback) {
        user = youzanUser;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCallback);
        }
    }

    /** The user last registered, or null. */
    public static YouzanUser getUser() {
        return user;
    }
}
