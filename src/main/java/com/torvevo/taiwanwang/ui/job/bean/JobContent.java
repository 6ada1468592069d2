/*
 * Holds one job posting as a serializable bean and also supplies it to sharing code through the
 * Shareable methods, which map its own fields to a share title, subtitle and image. No
 * serialVersionUID is declared, so Java derives one from the class shape, and any change to the
 * fields alters it.
 */
package com.torvevo.taiwanwang.ui.job.bean;

import com.torvevo.taiwanwang.bean.Shareable;

import java.io.Serializable;

/**
 * 招聘/求职信息
 */
public class JobContent implements Serializable, Shareable {
    private String createTime;
    private String nickName;
    private String title;
    private String description;
    private int id;
    /**
     * An int id, separate from videoScreenshot; the sharing methods below never read it.
     */
    private int picFileId;
    private String shareUrl;
    private String videoScreenshot;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPicFileId() {
        return picFileId;
    }

    public void setPicFileId(int picFileId) {
        this.picFileId = picFileId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getVideoScreenshot() {
        return videoScreenshot;
    }

    public void setVideoScreenshot(String videoScreenshot) {
        this.videoScreenshot = videoScreenshot;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareSubTitle() {
        return description;
    }

    /**
     * The share image is the video screenshot string, so a posting with no screenshot shares with
     * a null image.
     */
    @Override
    public String getShareImg() {
        return videoScreenshot;
    }

    /**
     * Returns the fixed code 0 whatever the fields hold.
     */
    @Override
    public int getContentType() {
        return 0;
    }
}
