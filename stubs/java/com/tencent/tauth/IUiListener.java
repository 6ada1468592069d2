// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), written from this app's calls;
// not the SDK: the listener of login, share and user-info calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
