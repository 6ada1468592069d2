/*
 * Serializable image record with plain accessors. getDurationMS is the only derived value.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

/**
 * 图集中的一张图片（或轮播图）
 */
public class Image implements Serializable {

	private String imgUrl;
	private String imgUrlBig;
	private String desc;
	private String linkUrl;
	private int duration;
	/**
	 * A raw int here, not the Ad.Type enum.
	 */
	private int type;
	private Content content;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrlBig() {
		return imgUrlBig;
	}

	public void setImgUrlBig(String imgUrlBig) {
		this.imgUrlBig = imgUrlBig;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/** 停留时长（秒）换算成毫秒 */
	public int getDurationMS() {
		// Multiplies in int arithmetic, so 5 gives 5000. Durations above 2,147,483 seconds
		// overflow int and wrap to a negative value.
		return duration * 1000;
	}
}
