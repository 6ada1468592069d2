/*
 * Serializable record of one backer: its id, name, link URL, thumbnail and a separate resource id,
 * with plain getters and setters. Serializable lets it be stored in a Bundle or Intent extra, and
 * the fixed serialVersionUID guards compatibility.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

import java.io.Serializable;

/**
 * 活动的赞助商
 */
public class BackerItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String backerName;
    private String backerURL;
    private String backerThumbnail;
    /**
     * Kept apart from id; the two ints are independent and nothing here relates them.
     */
    private int backerResourceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBackerName() {
        return backerName;
    }

    public void setBackerName(String backerName) {
        this.backerName = backerName;
    }

    public String getBackerURL() {
        return backerURL;
    }

    public void setBackerURL(String backerURL) {
        this.backerURL = backerURL;
    }

    public String getBackerThumbnail() {
        return backerThumbnail;
    }

    public void setBackerThumbnail(String backerThumbnail) {
        this.backerThumbnail = backerThumbnail;
    }

    public int getBackerResourceId() {
        return backerResourceId;
    }

    public void setBackerResourceId(int backerResourceId) {
        this.backerResourceId = backerResourceId;
    }

}
