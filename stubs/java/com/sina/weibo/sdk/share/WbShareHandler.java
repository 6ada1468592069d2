// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), written from this app's calls; not the SDK:
// behaves as without Weibo installed: registerApp is false, shareMessage sends nothing, and a result
// handed to doResultIntent is a failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private WeiboMultiMessage lastMessage;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    /**
     * clientOnly is ignored here, while the SDK uses it to allow or bar web sharing.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastMessage = message;
    }

    /** The message last given to shareMessage (what would have been shared). */
    public WeiboMultiMessage getLastMessage() {
        return lastMessage;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareFail();
        }
    }
}
