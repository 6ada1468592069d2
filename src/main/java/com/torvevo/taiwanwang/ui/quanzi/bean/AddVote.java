/*
 * Holds a vote attached to a post and is Serializable, so it can travel in an Intent bundle
 * between screens. All values are strings: TianJiaTouPiaoActivity writes selectMode as "1" or "2"
 * and endTime as "1", "3" or "7".
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发帖时添加的投票：标题、截止时间、单选/多选、选项
 */
public class AddVote implements Serializable {
    private String voteTitle;
    private String endTime;
    private String selectMode;
    /**
     * The list must also be serializable to fit in a bundle; VoteOptionsBean is, and the form
     * builds an ArrayList.
     */
    private List<VoteOptionsBean> voteOptions;

    public String getVoteTitle() {
        return voteTitle;
    }

    public void setVoteTitle(String voteTitle) {
        this.voteTitle = voteTitle;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(String selectMode) {
        this.selectMode = selectMode;
    }

    public List<VoteOptionsBean> getVoteOptions() {
        return voteOptions;
    }

    public void setVoteOptions(List<VoteOptionsBean> voteOptions) {
        this.voteOptions = voteOptions;
    }

}
