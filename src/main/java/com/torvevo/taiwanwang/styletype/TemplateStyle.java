/*
 * Serializable holder for a template's configuration. It holds a detail style string, on/off
 * switches for description, comments, share, favourites, related video, likes, title and a "more"
 * entry, and an item count. Each getter returns the field exactly as its setter last stored it,
 * with no validation.
 */
package com.torvevo.taiwanwang.styletype;

import java.io.Serializable;

/**
 * 模板配置
 */
public class TemplateStyle implements Serializable {

    /**
     * 详情模板样式
     */
    private String style;
    /**
     * 是否支持简介
     */
    private boolean isSupportDescription;
    /**
     * 是否支持评论
     */
    private boolean isSupportComment;
    /**
     * 是否显示分享
     */
    private boolean isDisplayShare;
    /**
     * 是否显示收藏
     */
    private boolean isDisplayCollection;
    /**
     * 是否支持关联视频
     */
    private boolean isSupportRelatedVideo;
    /**
     * 是否支持点赞
     */
    private boolean isSupportThumbup;

    /**
     * 内容条目数
     */
    private int contentCount;
    /**
     * 是否显示标题
     */
    private boolean isDisplayTitle;
    /**
     * 是否显示更多
     */
    private boolean isDisplayMore;


    /**
     * Returns null until setStyle is called.
     */
    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Every boolean switch in this class reads false until its setter runs.
     */
    public boolean isSupportDescription() {
        return isSupportDescription;
    }

    /**
     * Setters keep the Is prefix while the getters are named isX, so each pair departs from the
     * standard bean setX/isX naming.
     */
    public void setIsSupportDescription(boolean isSupportDescription) {
        this.isSupportDescription = isSupportDescription;
    }

    public boolean isSupportComment() {
        return isSupportComment;
    }

    public void setIsSupportComment(boolean isSupportComment) {
        this.isSupportComment = isSupportComment;
    }

    public boolean isDisplayShare() {
        return isDisplayShare;
    }

    public void setIsDisplayShare(boolean isDisplayShare) {
        this.isDisplayShare = isDisplayShare;
    }

    public boolean isDisplayCollection() {
        return isDisplayCollection;
    }

    public void setIsDisplayCollection(boolean isDisplayCollection) {
        this.isDisplayCollection = isDisplayCollection;
    }

    public boolean isSupportRelatedVideo() {
        return isSupportRelatedVideo;
    }

    public void setIsSupportRelatedVideo(boolean isSupportRelatedVideo) {
        this.isSupportRelatedVideo = isSupportRelatedVideo;
    }

    public boolean isSupportThumbup() {
        return isSupportThumbup;
    }

    public void setIsSupportThumbup(boolean isSupportThumbup) {
        this.isSupportThumbup = isSupportThumbup;
    }

    /**
     * Defaults to 0, and setContentCount stores any int, negative values included.
     */
    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public boolean isDisplayTitle() {
        return isDisplayTitle;
    }

    public void setIsDisplayTitle(boolean isDisplayTitle) {
        this.isDisplayTitle = isDisplayTitle;
    }

    public boolean isDisplayMore() {
        return isDisplayMore;
    }

    public void setIsDisplayMore(boolean isDisplayMore) {
        this.isDisplayMore = isDisplayMore;
    }

}
