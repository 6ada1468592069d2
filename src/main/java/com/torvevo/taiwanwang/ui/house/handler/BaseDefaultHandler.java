/*
 * Base SAX handler that tracks the current element's name in tag and gathers its text in buffer.
 * Subclasses read both in endElement before calling super, which clears them for the next element.
 */
package com.torvevo.taiwanwang.ui.house.handler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX 解析基类：tag 为当前元素名，buffer 收集该元素的文本
 */
public class BaseDefaultHandler extends DefaultHandler {
	protected String tag;
	protected StringBuilder buffer = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 未开启命名空间的解析器（如发表评论用的 SAXParserFactory 默认配置）只给 qName
		tag = localName == null || localName.length() == 0 ? qName : localName;
		// Clearing here keeps whitespace or text from before this element out of its value.
		buffer.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may deliver one element's text in several chunks, so chunks are appended rather than
		// assigned.
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tag = null;
		buffer.setLength(0);
	}
}
