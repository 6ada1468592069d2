// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), written from this app's calls;
// not the SDK: the session's token (empty: no one is ever signed in).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }
}
