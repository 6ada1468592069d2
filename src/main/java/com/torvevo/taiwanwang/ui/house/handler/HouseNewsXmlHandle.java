/*
 * Builds a list of Content news entries while a SAX parser walks the XML, where each TOP or INFO
 * start tag opens a new entry. endElement trims the gathered text and sets the field named by the
 * inherited tag, skipping blank values. INFO entries are always added to the list, but TOP entries
 * are added only when the page set beforehand is 1. RECOMENT_NUM counts the TOP entries added, so
 * on page 1 the list begins with the pinned items.
 */
package com.torvevo.taiwanwang.ui.house.handler;

import com.torvevo.taiwanwang.ui.house.bean.Content;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HouseNewsXmlHandle extends BaseDefaultHandler {
	private List<Content> lists;
	private int page;
	private Content content;
	/**
	 * Each TOP entry added raises this counter by one, and startDocument does not reset it.
	 */
	private int RECOMENT_NUM = 0;

	// 获取有多少个推荐图片
	public int getRECOMENT_NUM() {
		return RECOMENT_NUM;
	}

	/**
	 * This must be called before parsing. page starts at 0, so without a call no TOP entry is
	 * kept.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	public List<Content> getLists() {
		return lists;
	}

	@Override
	public void startDocument() throws SAXException {
		lists = new ArrayList<Content>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 解析置顶的头条新闻和普通新闻
		if ("TOP".equals(localName) || "INFO".equals(localName)) {
			content = new Content();
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (tag != null) {
			String data = buffer.toString();
			if (data != null) {
				data = data.trim();
				// An empty or whitespace-only value is skipped, so the field keeps whatever value
				// it held before.
				if (!"".equals(data)) {
					if ("CID".equals(tag)) {
						content.setId(data);
					} else if ("TITLE".equals(tag)) {
						content.setTitle(data);
					} else if ("CREATED".equals(tag)) {
						content.setTime(data);
					} else if ("IMAGELINK".equals(tag)) {
						content.setImgUrl(data);
					} else if ("INTRO".equals(tag)) {
						content.setIntro(data);
					} else if ("TYPE".equals(tag)) {
						content.setType(data);
					}
				}
			}
		}
		// When page is not 1, the TOP entry is not added and not cleared, and the next TOP or INFO
		// start tag replaces it.
		if ("TOP".equals(localName) && page == 1) {
			lists.add(content);
			content = null;
			RECOMENT_NUM++;
		}
		if ("INFO".equals(localName)) {
			lists.add(content);
			content = null;
		}
		super.endElement(uri, localName, qName);
	}
}
