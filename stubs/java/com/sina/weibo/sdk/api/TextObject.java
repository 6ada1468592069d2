// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), written from this app's calls; not the SDK:
// text to share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
