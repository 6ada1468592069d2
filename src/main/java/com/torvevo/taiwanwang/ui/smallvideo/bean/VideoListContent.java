package com.torvevo.taiwanwang.ui.smallvideo.bean;

/**
 * 小视频列表的一项；url 在取到详情后填入
 */
public class VideoListContent {

	private int id;
	private String title;
	private String url;
	private String createTime;
	private String nickName;
	private String description;
	private String videoScreenshot;
	private String keyWord;
	private int picFileId;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVideoScreenshot() {
		return videoScreenshot;
	}

	public void setVideoScreenshot(String videoScreenshot) {
		this.videoScreenshot = videoScreenshot;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getPicFileId() {
		return picFileId;
	}

	public void setPicFileId(int picFileId) {
		this.picFileId = picFileId;
	}

}
