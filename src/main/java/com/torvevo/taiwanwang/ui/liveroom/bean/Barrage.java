/*
 * Carries one live-room bullet message as a serializable bean with plain accessors. Besides the
 * type code and the sender's id, nickname and picture, it can hold another Barrage in bullInfo, so
 * one message can wrap an inner one. Amount, count, picture and text fields sit beside these, and
 * none of them is checked against the type.
 */
package com.torvevo.taiwanwang.ui.liveroom.bean;

import java.io.Serializable;

/**
 * 一条弹幕消息；bulletType 1 文本，2 置顶，3 送花，4 打赏，5 禁播，9 结束直播；bullInfo 为消息内容
 */
public class Barrage implements Serializable {

	private String name;
	private int bulletType;
	private int memberId;
	private String memberNickname;
	private String memberImageUrl;
	/**
	 * Same type as the outer object, so nesting can go to any depth; it is null when no inner
	 * message was set, and readers must check before calling through it.
	 */
	private Barrage bullInfo;
	/**
	 * Amount is a string kept as received, with no number parsing, while number is an int.
	 */
	private String amount;
	private int number;
	private String picUrl;
	private String textContent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBulletType() {
		return bulletType;
	}

	public void setBulletType(int bulletType) {
		this.bulletType = bulletType;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getMemberNickname() {
		return memberNickname;
	}

	public void setMemberNickname(String memberNickname) {
		this.memberNickname = memberNickname;
	}

	public String getMemberImageUrl() {
		return memberImageUrl;
	}

	public void setMemberImageUrl(String memberImageUrl) {
		this.memberImageUrl = memberImageUrl;
	}

	public Barrage getBullInfo() {
		return bullInfo;
	}

	public void setBullInfo(Barrage bullInfo) {
		this.bullInfo = bullInfo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

}
