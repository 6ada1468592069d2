// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), written from this app's calls; not the SDK:
// helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    /** A new unique id. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
