// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk), written from this app's calls; not the SDK:
// the message shared.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    /** What the message carries (text, web page). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
