/*
 * One points record held as three Strings. score stays text, so any summing or sign handling needs
 * parsing by the caller, and creation_time is neither parsed nor checked.
 */
package com.torvevo.taiwanwang.bean;

/**
 * 积分明细的一条记录
 */
public class Integral {
    private String score;
    private String content;
    private String creation_time;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

}
