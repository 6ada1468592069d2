// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk), written from this app's calls; not the SDK:
// what the app's wxapi activities implement.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
