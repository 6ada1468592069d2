// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), written from this app's calls;
// not the SDK: getUserInfo answers onError, as without a signed-in QQ session.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onError(new UiError(-1, "QQ未登录", "no QQ session")));
        }
    }
}
