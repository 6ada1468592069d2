package com.torvevo.taiwanwang.ui.huodong.bean;

import java.io.Serializable;

/**
 * 作品中的一个图片或视频文件
 */
public class CustomeItemFile implements Serializable {
    private static final long serialVersionUID = 1L;
    private int resourceId;
    private String url;
    private String coverUrl;
    private int videoWidth;
    private int videoHeight;
    private int transcodeStatus;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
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

    public int getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(int transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

}
