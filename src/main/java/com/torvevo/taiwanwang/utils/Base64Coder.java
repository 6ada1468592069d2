/*
 * Encodes the UTF-8 bytes of s in one Base64 call. s must not be null.
 */
package com.torvevo.taiwanwang.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编码（UTF-8，不换行）
 */
public class Base64Coder {

    public static String encodeString(String s) {
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
