/*
 * Extracts the trimmed RESULTCODE element text from a SAX stream; getResultCode stays null if no
 * such element is seen.
 */
package com.torvevo.taiwanwang.ui.house.handler;

import org.xml.sax.SAXException;

/**
 * 解析提交结果，取 RESULTCODE（成功为 "000"）
 */
public class ResultXmlHandler extends BaseDefaultHandler {
	private String resultCode;

	public String getResultCode() {
		return resultCode;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// This must run before super.endElement, which clears tag and buffer.
		if ("RESULTCODE".equals(tag)) {
			resultCode = buffer.toString().trim();
		}
		super.endElement(uri, localName, qName);
	}
}
