/*
 * Holds one live-room advert as a serializable bean: id, title, image address, link and a type
 * code, passed through plain accessors with no checks.
 */
package com.torvevo.taiwanwang.ui.liveroom.bean;

import java.io.Serializable;

/**
 * 直播间广告
 */
public class AdsContent implements Serializable {

	private int id;
	private String title;
	private String imgUrl;
	private String link;
	/**
	 * Raw integer code; this class gives its values no meaning.
	 */
	private int type;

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
