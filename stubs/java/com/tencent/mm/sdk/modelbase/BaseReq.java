// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk), written from this app's calls; not the SDK:
// a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
