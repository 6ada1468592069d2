/*
 * Turns JSON text into bean objects with Gson. When the text is empty, null or cannot be parsed,
 * it returns a freshly built empty bean instead of failing, so callers get an object in those
 * cases.
 */
package com.torvevo.taiwanwang.ui.bus.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torvevo.taiwanwang.bean.BusBean;
import com.torvevo.taiwanwang.bean.BusRouteBean2;

public class JsonParser {
    /**
     * 解析站点详情信息
     */
    public static BusBean getBusZhandianDetail(String str) {
        BusBean busBean;
        // Empty or null input skips Gson entirely and gives back a default BusBean.
        if (TextUtils.isEmpty(str)) {
            busBean = new BusBean();
        } else {
            busBean = new BusBean();
            // 使用Gson需要先创建一个Gson对象实例
            Gson gson = new Gson();
            try {
                busBean = gson.fromJson(str,
                        BusBean.class);
            } catch (JsonParseException e) {
                busBean = new BusBean();
            }

        }
        return busBean;
    }

    /**
     * Same empty-input and parse-failure fallback as getBusZhandianDetail, for BusRouteBean2.
     */
    public static BusRouteBean2 getRouteDetail(String str) {
        BusRouteBean2 busBean;
        if (TextUtils.isEmpty(str)) {
            busBean = new BusRouteBean2();
        } else {
            busBean = new BusRouteBean2();
            Gson gson = new Gson();
            try {
                busBean = gson.fromJson(str,
                        BusRouteBean2.class);
            } catch (JsonParseException e) {
                busBean = new BusRouteBean2();
            }

        }
        return busBean;
    }
}
