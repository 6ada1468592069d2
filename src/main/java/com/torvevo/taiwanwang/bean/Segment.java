/*
 * Groups one titled part of a video with its list of streams; both are plain fields, and the list
 * stays null until set.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频分段（一组清晰度不同的流）
 */
public class Segment implements Serializable {

	private String title;
	private List<Stream> streamList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Stream> getStreamList() {
		return streamList;
	}

	public void setStreamList(List<Stream> streamList) {
		this.streamList = streamList;
	}

}
