package com.torvevo.taiwanwang.ui.smallvideo.bean;

import java.util.List;

/**
 * 小视频详情（播放地址列表）
 */
public class VideoListDetailContent {

	private int id;
	private String title;
	private String message;
	private String shareUrl;
	private String videoScreenshot;
	private List<SmallVideoUrl> videos;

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

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getVideoScreenshot() {
		return videoScreenshot;
	}

	public void setVideoScreenshot(String videoScreenshot) {
		this.videoScreenshot = videoScreenshot;
	}

	public List<SmallVideoUrl> getVideos() {
		return videos;
	}

	public void setVideos(List<SmallVideoUrl> videos) {
		this.videos = videos;
	}

}
