/*
 * Holds one vote question: texts, image, start and end times, status, counts, a raffle id, the
 * single or multiple selection type with its limit, the option list and two per-user flags. All
 * values arrive through setters, and nothing in this class checks them against each other.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 投票（投票详情、直播间投票、问卷子题共用）
 */
public class Vote implements Serializable {

	/** 单选 / 多选 */
	public enum Type {
		/**
		 * Constant names are lower case; code that maps text to this enum by name must match that
		 * case exactly, since Enum.valueOf is case sensitive.
		 */
		single, multiple
	}

	private int id;
	private String title;
	private String image;
	private String desc;
	private String question;
	private String startTime;
	private String endTime;
	private int status;
	/**
	 * type is null until set, so a switch on getType() throws NullPointerException for a vote that
	 * never received a type.
	 */
	private Type type;
	private int total;
	private int count;
	private int drawRaffleId;
	/**
	 * multiselectNumber is kept beside type but nothing here ties the two; a single vote can still
	 * carry a nonzero value.
	 */
	private int multiselectNumber;
	private List<VoteItem> voteItems;

	/**
	 * Both flags default to false, so a vote read without them appears closed to voting and not
	 * yet voted.
	 */
	private boolean isAllowVote;
	private boolean isUserVoted;

	public boolean isAllowVote() {
		return isAllowVote;
	}

	public void setIsAllowVote(boolean isAllowVote) {
		this.isAllowVote = isAllowVote;
	}

	public boolean isUserVoted() {
		return isUserVoted;
	}

	public void setIsUserVoted(boolean isUserVoted) {
		this.isUserVoted = isUserVoted;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getDrawRaffleId() {
		return drawRaffleId;
	}

	public void setDrawRaffleId(int drawRaffleId) {
		this.drawRaffleId = drawRaffleId;
	}

	public int getMultiselectNumber() {
		return multiselectNumber;
	}

	public void setMultiselectNumber(int multiselectNumber) {
		this.multiselectNumber = multiselectNumber;
	}

	public List<VoteItem> getVoteItems() {
		return voteItems;
	}

	public void setVoteItems(List<VoteItem> voteItems) {
		this.voteItems = voteItems;
	}

}
