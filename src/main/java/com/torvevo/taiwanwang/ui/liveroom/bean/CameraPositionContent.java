/*
 * Describes one camera position of a live room as a serializable bean: a label, a stream address,
 * a default flag, and a cover given both as an id and as a URL.
 */
package com.torvevo.taiwanwang.ui.liveroom.bean;

import java.io.Serializable;

/**
 * 直播间机位（一路播放流）
 */
public class CameraPositionContent implements Serializable {

	private String label;
	private String url;
	/**
	 * An int flag, not a boolean; nothing here checks that only one position is marked as the
	 * default.
	 */
	private int isDefault;
	private int coverResourceId;
	private String coverResourceUrl;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getCoverResourceId() {
		return coverResourceId;
	}

	public void setCoverResourceId(int coverResourceId) {
		this.coverResourceId = coverResourceId;
	}

	public String getCoverResourceUrl() {
		return coverResourceUrl;
	}

	public void setCoverResourceUrl(String coverResourceUrl) {
		this.coverResourceUrl = coverResourceUrl;
	}

}
