/*
 * Plain Serializable value holder for a video's URL and its width and height. Nothing is
 * validated, so sizes that are never set stay 0 and a missing URL stays null.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 爆料详情中的一个视频
 */
public class BaoLVideo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String videoUrl;
	private int videoWidth;
	private int videoHeight;

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

}
