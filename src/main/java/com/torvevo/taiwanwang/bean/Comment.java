/*
 * Serializable comment record that builds a TopComment in two ways. An ordinary comment uses its
 * String id, while a live-room speech uses its int speechId turned into text. The TOP_TYPE
 * constants record which of the two cases the TopComment describes.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论（内容评论、直播间嘉宾发言）
 */
public class Comment implements Serializable {

	/** 点赞记录的内容类型：普通评论 */
	public static final int TOP_TYPE_COMMENT = 1;
	/** 点赞记录的内容类型：直播间发言 */
	public static final int TOP_TYPE_LIVEROOM = 2;

	/**
	 * A String, while memberId and speechId are ints.
	 */
	private String id;
	private String text;
	private int memberId;
	private String memberName;
	private String memberImg;
	private String roleName;
	private String createTime;
	private int topCount;
	private int commentCount;
	/**
	 * Used only by toLiveRoomTopComment. When never set it stays 0, which is then sent as "0".
	 */
	private int speechId;
	/**
	 * Raw int with no meaning assigned in this class.
	 */
	private int stickStatus;
	private String videoUrl;
	private String videoUrlpicture;
	/**
	 * Null when no pictures were set. The reference is stored as passed in.
	 */
	private List<String> pictureList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getTopCount() {
		return topCount;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getSpeechId() {
		return speechId;
	}

	public void setSpeechId(int speechId) {
		this.speechId = speechId;
	}

	public int getStickStatus() {
		return stickStatus;
	}

	public void setStickStatus(int stickStatus) {
		this.stickStatus = stickStatus;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoUrlpicture() {
		return videoUrlpicture;
	}

	public void setVideoUrlpicture(String videoUrlpicture) {
		this.videoUrlpicture = videoUrlpicture;
	}

	public List<String> getPictureList() {
		return pictureList;
	}

	public void setPictureList(List<String> pictureList) {
		this.pictureList = pictureList;
	}

	public TopComment toTopComment() {
		// A new TopComment is made on each call, so the result can be changed without touching
		// this comment.
		TopComment top = new TopComment();
		// The id is copied as is, so a null id reaches the TopComment as null. The content type is
		// TOP_TYPE_COMMENT, which is 1.
		top.setCommentId(id);
		top.setContentType(TOP_TYPE_COMMENT);
		return top;
	}

	public TopComment toLiveRoomTopComment() {
		TopComment top = new TopComment();
		// String.valueOf turns the int into text, so for example a speechId of 42 becomes "42" and
		// is tagged TOP_TYPE_LIVEROOM, which is 2.
		top.setCommentId(String.valueOf(speechId));
		top.setContentType(TOP_TYPE_LIVEROOM);
		return top;
	}
}
