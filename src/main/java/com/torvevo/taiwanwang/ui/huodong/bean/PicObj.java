/*
 * Serializable record of one picture, holding its int id and URL with plain accessors.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

import java.io.Serializable;

/**
 * 报名作品中的一张图片
 */
public class PicObj implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 until set.
     */
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
