/*
 * Extends PicObj with a cover URL, inheriting its id and URL, and has its own serialVersionUID.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

/**
 * 报名作品中的一个视频
 */
public class VidObj extends PicObj {
    private static final long serialVersionUID = 1L;
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
