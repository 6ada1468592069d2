/*
 * Holds a static collect method that returns false for any content and context.
 */
package com.torvevo.taiwanwang.ui.handler;

import android.content.Context;

import com.torvevo.taiwanwang.bean.Content;

public class ShareHandler {

    public static boolean collect(Content content, Context context) {
        return false;
    }


}
