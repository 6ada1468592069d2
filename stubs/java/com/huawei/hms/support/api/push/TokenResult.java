// Stand-in for Huawei HMS 2.x push (com.huawei.hms), written from this app's calls; not the SDK:
// the answer to a push token request.
package com.huawei.hms.support.api.push;

public class TokenResult {
    private String token;

    public String getToken() {
        return token;
    }
}
