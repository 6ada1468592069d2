/*
 * Holds two int ids, voteId and voteRaffleId, each 0 until its setter is called.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

public class HuodongVote {
    private int voteId;
    private int voteRaffleId;

    public int getVoteRaffleId() {
        return voteRaffleId;
    }

    public void setVoteRaffleId(int voteRaffleId) {
        this.voteRaffleId = voteRaffleId;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }
}
