// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk), written from this app's calls; not the SDK:
// text to share.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
