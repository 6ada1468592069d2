/*
 * Adds a video width and height to AdVideoItem, inheriting its resource id, URL, cover URL and
 * transcode status.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

/**
 * 作品中的一个图片或视频文件
 */
public class CustomeItemFile extends AdVideoItem {
    /**
     * A field of its own so this subclass's serialized form is versioned separately from
     * AdVideoItem.
     */
    private static final long serialVersionUID = 1L;
    private int videoWidth;
    private int videoHeight;

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
