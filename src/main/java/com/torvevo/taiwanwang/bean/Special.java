/*
 * Carries a topic's id, texts, image, share link, publish time and column list, and exposes its
 * title, summary and image as share data through Shareable.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 */
public class Special implements Shareable, Serializable {

	private int id;
	private String title;
	private String summary;
	private String imgUrl;
	/**
	 * shareUrl has no Shareable getter in this class; only getShareUrl exposes it.
	 */
	private String shareUrl;
	private String publishTime;
	/**
	 * Columns of the topic; null until setColumns is called.
	 */
	private List<Column> columns;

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

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	/**
	 * Share title, subtitle and image reuse title, summary and imgUrl, so changing those fields
	 * also changes what is shared.
	 */
	@Override
	public String getShareTitle() {
		return title;
	}

	@Override
	public String getShareSubTitle() {
		return summary;
	}

	@Override
	public String getShareImg() {
		return imgUrl;
	}

	/** 专题不按内容类型统计分享 */
	@Override
	public int getContentType() {
		return 0;
	}
}
