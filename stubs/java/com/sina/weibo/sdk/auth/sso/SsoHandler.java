// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), written from this app's calls; not the SDK:
// behaves as without Weibo installed: authorize answers onFailure ("微博未安装") on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    /**
     * The activity is not kept, whereas the real SsoHandler starts Weibo's sign-in from it.
     */
    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onFailure(new WbConnectErrorMessage("-1", "微博未安装")));
        }
    }

    /** Nothing of Weibo's comes back to an activity here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
