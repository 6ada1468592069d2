// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), written from this app's calls;
// not the SDK: the keys of a share Bundle.
package com.tencent.connect.share;

public class QQShare {
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
}
