/*
 * Shared Serializable fields for a report's text, tags, place, time and author, plus two helpers
 * that derive display text from message. getMessageTrim turns a null message into an empty string
 * and trims whitespace. cutMessage builds on getMessageTrim, so neither helper ever returns null.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 爆料内容的公共字段（草稿、上传任务、爆料详情共用）
 */
public class BaoliaoBaseContent implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String message;
	private String tags;
	private String address;
	/**
	 * Coordinates default to 0.0 when never set; nothing marks them as absent.
	 */
	private double latitude;
	private double longitude;
	private String time;
	private String userid;
	private String username;
	private String usernickname;
	private String phone;
	private int useridentity;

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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsernickname() {
		return usernickname;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getUseridentity() {
		return useridentity;
	}

	public void setUseridentity(int useridentity) {
		this.useridentity = useridentity;
	}

	/**
	 * 截取内容的前len个字符作为标题，超出部分以"..."结尾
	 */
	public String cutMessage(int len) {
		// Works on the trimmed text, so leading and trailing whitespace never counts toward len.
		String msg = getMessageTrim();
		// Example with len 5: "  abcdefg " trims to "abcdefg" (7 chars) and becomes "abcde...".
		// "abc" is returned unchanged, and a negative len makes substring throw.
		return msg.length() > len ? msg.substring(0, len) + "..." : msg;
	}

	/** 去掉首尾空白的内容，null 时为空串 */
	public String getMessageTrim() {
		return message == null ? "" : message.trim();
	}
}
