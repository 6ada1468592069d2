/*
 * One report as shown in lists and detail: counts, reply, share link, and its image, video, audio
 * and author media, layered on BaoliaoBaseContent. The has* methods turn null-or-empty checks into
 * booleans for the UI. The Shareable methods pick the title, trimmed message and first image used
 * when sharing.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

import android.text.TextUtils;
import com.torvevo.taiwanwang.bean.Shareable;
import java.io.Serializable;
import java.util.List;

/**
 * 一条爆料（列表与详情）
 */
public class BaoliaoContent extends BaoliaoBaseContent implements Shareable, Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private int commentTotal;
	private int zanNums;
	private String reply;
	private String shareUrl;
	private String imgUrl;
	private List<String> imgUrlList;
	private String videoUrl;
	private String videoId;
	private List<BaoLVideo> videoList;
	private String videoScreenshot;
	private int audioId;
	private String picFileId;
	private String userPhoto;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(int commentTotal) {
		this.commentTotal = commentTotal;
	}

	public int getZanNums() {
		return zanNums;
	}

	public void setZanNums(int zanNums) {
		this.zanNums = zanNums;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public List<String> getImgUrlList() {
		return imgUrlList;
	}

	public void setImgUrlList(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public List<BaoLVideo> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<BaoLVideo> videoList) {
		this.videoList = videoList;
	}

	public String getVideoScreenshot() {
		return videoScreenshot;
	}

	public void setVideoScreenshot(String videoScreenshot) {
		this.videoScreenshot = videoScreenshot;
	}

	public int getAudioId() {
		return audioId;
	}

	public void setAudioId(int audioId) {
		this.audioId = audioId;
	}

	public String getPicFileId() {
		return picFileId;
	}

	public void setPicFileId(String picFileId) {
		this.picFileId = picFileId;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	/**
	 * The string checks use TextUtils.isEmpty, so null and "" both count as absent, while
	 * whitespace-only text counts as present.
	 */
	public boolean hasAddress() {
		return !TextUtils.isEmpty(getAddress());
	}

	public boolean hasUsername() {
		return !TextUtils.isEmpty(getUsername());
	}

	public boolean hasTime() {
		return !TextUtils.isEmpty(getTime());
	}

	public boolean hasReplay() {
		return !TextUtils.isEmpty(reply);
	}

	public boolean hasTags() {
		return !TextUtils.isEmpty(getTags());
	}

	public boolean hasMsg() {
		return !TextUtils.isEmpty(getMessage());
	}

	public boolean hasImg() {
		return !TextUtils.isEmpty(imgUrl);
	}

	/**
	 * An empty list counts as no images, the same as null.
	 */
	public boolean hasImgList() {
		return imgUrlList != null && imgUrlList.size() > 0;
	}

	public boolean hasVideo() {
		return !TextUtils.isEmpty(videoUrl);
	}

	public boolean hasVideoList() {
		return videoList != null && videoList.size() > 0;
	}

	@Override
	public String getShareTitle() {
		return getTitle();
	}

	@Override
	public String getShareSubTitle() {
		// Trimmed message, or an empty string when there is none; never null.
		return getMessageTrim();
	}

	@Override
	public String getShareImg() {
		// Prefers the first entry of imgUrlList and falls back to imgUrl only when the list is
		// null or empty. For example, list [a, b] with imgUrl c gives a, an empty list with c
		// gives c, and both missing gives null.
		return hasImgList() ? imgUrlList.get(0) : imgUrl;
	}

	@Override
	public int getContentType() {
		// Returns the same fixed content type, 0, for every report.
		return 0;
	}
}
