// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), written from this app's calls; not the SDK:
// a web page to share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
