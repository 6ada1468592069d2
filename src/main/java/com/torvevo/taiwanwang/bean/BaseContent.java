/*
 * Serializable base that holds the id, the text fields, the image and share links, the publish
 * time and the backer fields. It has plain accessors only, with no validation, and a field that is
 * never set stays null or 0.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

/**
 * 内容实体的公共属性（Content、LiveContent 等的基类）
 */
public class BaseContent implements Serializable {

	/**
	 * HuodongListItem.getContentShare fills id, title, subtitle, imgUrl and shareUrl through these
	 * inherited setters on a Content.
	 */
	private int id;
	private String title;
	private String subtitle;
	private String summary;
	private String imgUrl;
	private String shareUrl;
	/**
	 * Kept as an unparsed String, so any date handling is the caller's job.
	 */
	private String publishTime;
	private String backerName;
	private String backerURL;
	private String backerThumbnail;
	/**
	 * An int kept beside backerThumbnail, which is a String. This class never chooses between the
	 * two.
	 */
	private int backerResourceId;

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

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getBackerName() {
		return backerName;
	}

	public void setBackerName(String backerName) {
		this.backerName = backerName;
	}

	public String getBackerURL() {
		return backerURL;
	}

	public void setBackerURL(String backerURL) {
		this.backerURL = backerURL;
	}

	public String getBackerThumbnail() {
		return backerThumbnail;
	}

	public void setBackerThumbnail(String backerThumbnail) {
		this.backerThumbnail = backerThumbnail;
	}

	public int getBackerResourceId() {
		return backerResourceId;
	}

	public void setBackerResourceId(int backerResourceId) {
		this.backerResourceId = backerResourceId;
	}

}
