/*
 * Holds one comment: the commenter's nickname, username and photo, the comment text and its
 * release time, all strings with plain getters and setters.
 */
package com.torvevo.taiwanwang.ui.house.bean;

/**
 * 数据对象
 */
public class Comment {
    private String userNickname;
    private String description;
    /**
     * Kept as a raw string; nothing here parses or formats it, so the displayed form is whatever
     * the source supplied.
     */
    private String releaseTime;
    private String username;
    private String userPhoto;

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

}
