/*
 * Builds a list of Category objects while a SAX parser walks the XML. startDocument starts a new
 * list, each CATEGORIES start tag opens a new Category, and endElement copies the text gathered in
 * the inherited buffer into the field named by the inherited tag. The closing CATEGORIES tag then
 * adds the finished Category to the list that getCategoryList returns.
 */
package com.torvevo.taiwanwang.ui.house.handler;

import com.torvevo.taiwanwang.ui.house.bean.Category;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析分类
 */
public class CategoryXmlHandler extends BaseDefaultHandler {
	private Category category;
	private List<Category> categoryList;

	public List<Category> getCategoryList() {
		return categoryList;
	}

	@Override
	public void startDocument() throws SAXException {
		categoryList = new ArrayList<Category>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("CATEGORIES")) {
			category = new Category();
		}

		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (tag != null) {
			String data = buffer.toString();
			// The text is trimmed and every single quote is removed, so "  O'Neil " is stored as
			// "ONeil".
			data = data.trim().replace("'", "");
			if ("CATID".equals(tag)) {
				category.setId(data);
			} else if ("CAT_NAME".equals(tag)) {
				category.setName(data);
			} else if ("IMG".equals(tag)) {
				category.setImgUrl(data);
			} else if ("TYPE".equals(tag)) {
				category.setType(data);
			} else if ("ISPARENT".equals(tag)) {
				category.setIsParent(data);
			}

		}
		if (localName.equals("CATEGORIES")) {
			categoryList.add(category);
			category = null;
		}
		super.endElement(uri, localName, qName);
	}
}
