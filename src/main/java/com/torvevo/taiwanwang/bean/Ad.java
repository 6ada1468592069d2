/*
 * Serializable ad record. Its type is kept as an enum but is set from the server's integer through
 * valueOf, so an unknown code never leaves it null.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

/**
 * 广告。type 决定点击后的动作（见 {@link Type}）：外链打开 link，内链打开 content，其余显示 adText。
 */
public class Ad implements Serializable {

	/** 广告类型；服务端的数字由 {@link #valueOf(int)} 换成枚举，7 为内链 */
	public enum Type {
		TEXT(1), Link(2), INNER_LINK(7);

		private final int value;

		Type(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/** 未知的数字按图文（TEXT）处理 */
	public static Type valueOf(int value) {
		// Linear scan of the three constants. For example, valueOf(2) returns Link, while
		// valueOf(0) or valueOf(3) fall through to TEXT.
		for (Type t : Type.values()) {
			if (t.value == value) {
				return t;
			}
		}
		return Type.TEXT;
	}

	private int id;
	private String title;
	private String imgUrl;
	private String link;
	private String adText;
	private String shareUrl;
	private int topCount;
	/**
	 * Starts as TEXT, so an Ad whose type is never set behaves like one with an unknown code.
	 */
	private Type type = Type.TEXT;
	private Content content;

	public Type getType() {
		return type;
	}

	/**
	 * This is the only setter for type. It takes the raw code and converts it, so the field cannot
	 * become null through it.
	 */
	public void setType(int type) {
		this.type = valueOf(type);
	}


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

	public String getAdText() {
		return adText;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getTopCount() {
		return topCount;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

}
