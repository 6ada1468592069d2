// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk), written from this app's calls; not the SDK:
// a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
