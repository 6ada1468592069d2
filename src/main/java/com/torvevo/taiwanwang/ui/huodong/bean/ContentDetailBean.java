/*
 * Serializable details of one entry: its id, the member's id, nickname and profile, a title and
 * profile text, the apply time, a top count and a list of CustomeItem fields. Serializing the
 * whole object also serializes the custom list, so its elements must be serializable; CustomeItem
 * is, though each item's value must be serializable as well. All values are plain fields with
 * getters and setters and no checks.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动参与作品的详情
 */
public class ContentDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int memberId;
    private String memberNickName;
    private String memberProfile;
    private String title;
    private String profile;
    private String applyTime;
    /**
     * Defaults to 0 when never set.
     */
    private int topTimes;
    /**
     * The setter stores the given list by reference, and the getter returns that same list, so
     * changes through either are shared.
     */
    private List<CustomeItem> custom;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberProfile() {
        return memberProfile;
    }

    public void setMemberProfile(String memberProfile) {
        this.memberProfile = memberProfile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getTopTimes() {
        return topTimes;
    }

    public void setTopTimes(int topTimes) {
        this.topTimes = topTimes;
    }

    public List<CustomeItem> getCustom() {
        return custom;
    }

    public void setCustom(List<CustomeItem> custom) {
        this.custom = custom;
    }

}
