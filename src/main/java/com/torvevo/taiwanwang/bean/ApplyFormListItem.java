/*
 * Plain serializable data holder with no logic. Each getter returns its field as stored and each
 * setter overwrites it, so nulls and unparsed strings pass through unchanged. Serializing an
 * instance also needs PicObj and VidObj to be serializable, because both sit in its list fields.
 */
package com.torvevo.taiwanwang.bean;

import com.torvevo.taiwanwang.ui.huodong.bean.PicObj;
import com.torvevo.taiwanwang.ui.huodong.bean.VidObj;

import java.io.Serializable;
import java.util.List;

/**
 * 活动报名作品列表项
 */
public class ApplyFormListItem implements Serializable {

	private int applyFormId;
	private String applyFormTitle;
	private String applyFormProfile;
	/**
	 * Integer status kept as the raw code. No constants for its values are defined here, and
	 * activityStatus by contrast is a String.
	 */
	private int applyFormStatus;
	/**
	 * applyTime and applyTimeStr are two separate strings. Nothing here derives one from the
	 * other, so whoever builds the object must fill both.
	 */
	private String applyTime;
	private String applyTimeStr;
	/**
	 * Plain int with no bounds check, so any counting arithmetic happens in the caller.
	 */
	private int supportCount;
	private String memberNickName;
	private String memberProfile;
	private String activityName;
	private String activityTime;
	private String activityStatus;
	/**
	 * The setters store the list references as passed in, so later changes to a caller's list show
	 * up here. Both lists are null when never set.
	 */
	private List<PicObj> pictures;
	private List<VidObj> video;

	public int getApplyFormId() {
		return applyFormId;
	}

	public void setApplyFormId(int applyFormId) {
		this.applyFormId = applyFormId;
	}

	public String getApplyFormTitle() {
		return applyFormTitle;
	}

	public void setApplyFormTitle(String applyFormTitle) {
		this.applyFormTitle = applyFormTitle;
	}

	public String getApplyFormProfile() {
		return applyFormProfile;
	}

	public void setApplyFormProfile(String applyFormProfile) {
		this.applyFormProfile = applyFormProfile;
	}

	public int getApplyFormStatus() {
		return applyFormStatus;
	}

	public void setApplyFormStatus(int applyFormStatus) {
		this.applyFormStatus = applyFormStatus;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplyTimeStr() {
		return applyTimeStr;
	}

	public void setApplyTimeStr(String applyTimeStr) {
		this.applyTimeStr = applyTimeStr;
	}

	public int getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(int supportCount) {
		this.supportCount = supportCount;
	}

	public String getMemberNickName() {
		return memberNickName;
	}

	public void setMemberNickName(String memberNickName) {
		this.memberNickName = memberNickName;
	}

	public String getMemberProfile() {
		return memberProfile;
	}

	public void setMemberProfile(String memberProfile) {
		this.memberProfile = memberProfile;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}

	public List<PicObj> getPictures() {
		return pictures;
	}

	public void setPictures(List<PicObj> pictures) {
		this.pictures = pictures;
	}

	public List<VidObj> getVideo() {
		return video;
	}

	public void setVideo(List<VidObj> video) {
		this.video = video;
	}

}
