/*
 * Decodes a local image file into a Bitmap, retrying at lower resolution when memory runs out.
 */
package com.torvevo.taiwanwang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 本地图片解码（预览要上传的图片）。
 */
public class ImageLoader {

    /**
     * 解码图片文件；内存不足时把采样率加倍再试，最多到 1/16，仍失败返回 null
     */
    public static Bitmap safeDecodeBimtapFile(File file, BitmapFactory.Options options) {
        BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
        if (opts.inSampleSize < 1) {
            // A zero or negative sample size is raised to 1, so the doubling in the loop starts
            // from full size.
            opts.inSampleSize = 1;
        }
        while (opts.inSampleSize <= 16) {
            try {
                return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            } catch (OutOfMemoryError e) {
                // This changes the caller's options object. Tries go 1, 2, 4, 8, 16, and then 32
                // ends the loop, so there are at most five attempts.
                opts.inSampleSize *= 2;
            }
        }
        return null;
    }
}
