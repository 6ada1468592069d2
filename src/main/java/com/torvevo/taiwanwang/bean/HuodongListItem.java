/*
 * Serializable activity list entry with plain accessors and one conversion. getContentShare builds
 * a Content of type ACTIVITY from the entry's own fields and returns it as a Shareable.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表项
 */
public class HuodongListItem implements Serializable {

	private int id;
	private String activityName;
	private String subject;
	private String form;
	private String pictureUrl;
	private String startTime;
	private String endTime;
	private String status;
	/**
	 * An int, while status is a String. Both are stored as received.
	 */
	private int checkStatus;
	private String description;
	private String city;
	private String address;
	private int participantsNumber;
	private String shareUrl;
	private List<SponsorUrlListItem> sponsorUrlList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getParticipantsNumber() {
		return participantsNumber;
	}

	public void setParticipantsNumber(int participantsNumber) {
		this.participantsNumber = participantsNumber;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public List<SponsorUrlListItem> getSponsorUrlList() {
		return sponsorUrlList;
	}

	public void setSponsorUrlList(List<SponsorUrlListItem> sponsorUrlList) {
		this.sponsorUrlList = sponsorUrlList;
	}

	/**
	 * 分享用的内容；没有分享地址时返回 null
	 */
	public Shareable getContentShare() {
		// Null and the empty string both count as missing. A shareUrl made only of spaces has
		// nonzero length and still yields a Content.
		if (shareUrl == null || shareUrl.length() == 0) {
			return null;
		}
		// A fresh Content is built on each call. Fields not copied here, such as city, address,
		// form and sponsorUrlList, stay unset on it.
		Content content = new Content();
		content.setType(Content.Type.ACTIVITY);
		content.setId(id);
		content.setTitle(activityName);
		// description goes into subtitle, not into summary.
		content.setSubtitle(description);
		content.setImgUrl(pictureUrl);
		content.setShareUrl(shareUrl);
		// The Content is returned as a Shareable, which compiles only because Content implements
		// Shareable.
		return content;
	}
}
