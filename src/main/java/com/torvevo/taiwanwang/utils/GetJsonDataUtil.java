/*
 * Reads a text asset line by line as UTF-8 into one string. It is an instance method, so callers
 * create a GetJsonDataUtil first.
 */
package com.torvevo.taiwanwang.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 目录下的 json 文件
 */
public class GetJsonDataUtil {

    /** 返回文件内容；读取失败时返回已读部分（可能为空串） */
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager assets = context.getAssets();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so lines are concatenated directly: a file holding
                // "{", a newline and "}" comes back as "{}".
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
