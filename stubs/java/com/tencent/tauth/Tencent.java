// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), written from this app's calls;
// not the SDK: behaves as on a device without QQ: login and shareToQQ answer
// onError ("QQ未安装") on the main thread; there is never a session (isSessionValid false, ids null).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The activity and scope are ignored and no sign-in screen opens, whereas the SDK starts QQ's
     * or a web sign-in from the activity.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return -1;
    }

    public void logout(Context context) {
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    /** Seconds the token lasts: 0, there is none. */
    public long getExpiresIn() {
        return 0;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** Nothing of QQ's comes back to an activity here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private static void notInstalled(final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onError(new UiError(-6, "QQ未安装", "QQ is not installed")));
        }
    }
}
