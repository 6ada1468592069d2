/*
 * Holds per-column display settings: a flag for showing recommended items and one string value for
 * each content kind. The kinds are news, gallery, video, ad, special, vote, activity, live, raffle
 * and audio. Each field has a plain getter and setter with no checks, so any kind left unset reads
 * as null and the flag reads as false.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

/**
 * 样式信息
 */
public class ColumnTemplateStyleData implements Serializable {
    /**
     * 是否显示推荐信息
     */
    private boolean isDisplayRecommended;

    /**
     * 新闻
     */
    private String news;

    /**
     * 图集
     */
    private String gallery;

    /**
     * 视频
     */
    private String video;

    /**
     * 广告
     */
    private String ad;

    /**
     * 专题
     */
    private String special;

    /**
     * 投票
     */
    private String vote;

    /**
     * 活动
     */
    private String activity;

    /**
     * 直播
     */
    private String live;

    /**
     * 抽奖
     */
    private String raffle;
    /**
     * 音频
     */
    private String audio;
    /**
     * The getter is named isIsDisplayRecommended after the field isDisplayRecommended. Bean
     * introspection reads it as the property isDisplayRecommended, so rename the field and its
     * accessors together.
     */
    public boolean isIsDisplayRecommended() {
        return isDisplayRecommended;
    }

    public void setIsDisplayRecommended(boolean isDisplayRecommended) {
        this.isDisplayRecommended = isDisplayRecommended;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getRaffle() {
        return raffle;
    }

    public void setRaffle(String raffle) {
        this.raffle = raffle;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
