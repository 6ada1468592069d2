/*
 * Adapts a Content item to Shareable by passing through its title, image URL and web URL, with an
 * empty subtitle.
 */
package com.torvevo.taiwanwang.ui.house.bean;

import com.torvevo.taiwanwang.bean.Shareable;

import java.io.Serializable;

/**
 * 分享内容封装
 *
 */
public class SharedContent implements Serializable, Shareable {

	private Content content;

	public SharedContent(Content content) {
		this.content = content;
	}

	@Override
	public String getShareTitle() {
		return content.getTitle();
	}

	@Override
	public String getShareImg() {
		return content.getImgUrl();
	}

	@Override
	public String getShareUrl() {
		return content.getWeburl();
	}

	@Override
	public String getShareSubTitle() {
		return "";
	}

	/**
	 * Parses the string id. A null or non-numeric id throws NumberFormatException, and
	 * getContentType does the same for the type.
	 */
	@Override
	public int getId() {
		return Integer.parseInt(content.getId());
	}

	@Override
	public int getContentType() {
		return Integer.parseInt(content.getType());
	}
}
