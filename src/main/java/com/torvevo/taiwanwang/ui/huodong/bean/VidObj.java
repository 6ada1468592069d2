package com.torvevo.taiwanwang.ui.huodong.bean;

import java.io.Serializable;

/**
 * 报名作品中的一个视频
 */
public class VidObj implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String url;
    private String coverUrl;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

}
