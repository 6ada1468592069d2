/*
 * Serializable holder for one video: its resource id, URL, cover URL and transcode status, with
 * plain accessors. The fixed serialVersionUID keeps serialized copies readable as long as the
 * fields stay compatible.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

import java.io.Serializable;

/**
 * 活动详情中的广告视频
 */
public class AdVideoItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int resourceId;
    private String url;
    private String coverUrl;
    /**
     * A raw int; this class assigns no meaning to its values.
     */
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

    public int getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(int transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

}
