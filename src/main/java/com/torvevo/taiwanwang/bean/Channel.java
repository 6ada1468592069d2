/*
 * Describes a live TV or radio channel for the player screens: name, image, share link, comment
 * count, current and next program, play URL and parsed stream list. Video or audio is decided by
 * the avType string matched against TYPE_VIDEO and TYPE_AUDIO. channeType separately holds an
 * integer kind such as TV_VIDEO_LIVE or TV_AUDIO_LIVE, and nothing in the class keeps the two in
 * agreement.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 电台类
 *
 */

public class Channel implements Serializable {
    /**
     * 电视直播
     */
    public static final int TV_VIDEO_LIVE = 1;
    /**
     * 电台直播
     */
    public static final int TV_AUDIO_LIVE = 2;

    /**
     * Exact, case-sensitive strings that isVideo and isAudio compare against avType.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";

    private String channe_img;
    private String channel_share;
    private int commentCount;
    /**
     * The now and next program objects; either stays null until set.
     */
    private Program current_program;
    private Program next_program;
    private String channel_name;
    private String channel_playUrl;
    private List<Stream> bitStreams;//解析好的视频流
    private String avType;
    private String play_name;

    private int channel_id;//直播间里面电台

    /**
     * Defaults to 0, which is neither TV_VIDEO_LIVE nor TV_AUDIO_LIVE.
     */
    private int channeType;

    public boolean isVideo() {
        // The constant goes first, so a null avType returns false instead of throwing. An
        // unrecognised avType makes both isVideo and isAudio false.
        return TYPE_VIDEO.equals(this.avType);
    }

    public boolean isAudio() {
        return TYPE_AUDIO.equals(this.avType);
    }

    public int getChanneType() {
        return channeType;
    }

    public void setChanneType(int channeType) {
        this.channeType = channeType;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChanne_img() {
        return channe_img;
    }

    public void setChanne_img(String channe_img) {
        this.channe_img = channe_img;
    }

    public String getChannel_share() {
        return channel_share;
    }

    public void setChannel_share(String channel_share) {
        this.channel_share = channel_share;
    }

    public Program getCurrent_program() {
        return current_program;
    }

    public void setCurrent_program(Program current_program) {
        this.current_program = current_program;
    }

    public Program getNext_program() {
        return next_program;
    }

    public void setNext_program(Program next_program) {
        this.next_program = next_program;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_playUrl() {
        return channel_playUrl;
    }

    public void setChannel_playUrl(String channel_playUrl) {
        this.channel_playUrl = channel_playUrl;
    }

    public String getAvType() {
        return avType;
    }

    public void setAvType(String avType) {
        this.avType = avType;
    }

    public List<Stream> getBitStreams() {
        return bitStreams;
    }

    public void setBitStreams(List<Stream> bitStreams) {
        this.bitStreams = bitStreams;
    }

    public String getPlay_name() {
        return play_name;
    }

    public void setPlay_name(String play_name) {
        this.play_name = play_name;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
