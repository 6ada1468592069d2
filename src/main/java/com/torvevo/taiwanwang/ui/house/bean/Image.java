/*
 * Holds an image's url and ref, which are read through getters only.
 */
package com.torvevo.taiwanwang.ui.house.bean;

/**
 * 数据对象
 */
public class Image {
    private String url;
    private String ref;

    public String getUrl() {
        return url;
    }

    public String getRef() {
        return ref;
    }

}
