// Stand-in for Huawei HMS 2.x push (com.huawei.hms), written from this app's calls; not the SDK:
// the push calls; with no HMS they do nothing and a token never comes.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiPush {
    public static class HuaweiPushApi {
        public static void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
        }

        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>();
        }

        public static void getPushState(HuaweiApiClient client) {
        }
    }
}
