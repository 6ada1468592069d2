/*
 * Describes one live-room tab as a serializable bean with a type code, a name, a sort value and
 * text.
 */
package com.torvevo.taiwanwang.ui.liveroom.bean;

import java.io.Serializable;

/**
 * 直播间标签页：tabType 1 评论，2 嘉宾，3 图文（text）
 */
public class TabContent implements Serializable {

	private int tabType;
	private String name;
	/**
	 * Only stores the sort value; nothing in this class orders tabs by it.
	 */
	private int sort;
	private String text;

	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
