/*
 * Ordered query parameters kept as two parallel lists, which add keeps the same length.
 * toQueryString URL-encodes each name and value in UTF-8 and joins the pairs with &.
 */
package com.torvevo.taiwanwang.ui.bus.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数列表，按加入顺序拼成查询串
 */
public class Parameters {
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    /**
     * Repeated names are kept and produce repeated pairs in the query.
     */
    public void add(String name, String value) {
        names.add(name);
        values.add(value);
    }

    /** 例如 key=a&city=%E6%B3%B0%E5%85%B4 */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(names.get(i), "UTF-8")).append('=');
                String v = values.get(i);
                // A null value yields "name=" with nothing after it.
                sb.append(v == null ? "" : URLEncoder.encode(v, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
