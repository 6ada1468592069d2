/*
 * Produces lowercase hex MD5 digests and reversed strings.
 */
package com.torvevo.taiwanwang.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要和字符串反转（接口签名用）
 */
public class StrMd5 {

    private StrMd5() {
    }

    /** UTF-8 字节的 MD5，32 位小写十六进制；null 按 "" 处理 */
    public static String MD5(String str) {
        if (str == null) {
            str = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned, and %02x keeps the leading zero: byte -1
                // becomes "ff" and 10 becomes "0a", so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8. This branch rethrows unchecked
            // rather than returning a partial digest.
            throw new IllegalStateException(e);
        }
    }

    /** 把字符串倒过来，null 返回 null */
    public static String reverse(String str) {
        if (str == null) {
            return null;
        }
        return new StringBuilder(str).reverse().toString();
    }
}
