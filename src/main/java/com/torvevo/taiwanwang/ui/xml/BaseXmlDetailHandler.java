/*
 * Abstract SAX handler that collects element text for its subclasses. startElement records the
 * element's localName in tag, characters appends text to buffer while a tag is set, and endElement
 * empties buffer and clears tag. Subclasses must read buffer and tag before calling
 * super.endElement, since that call wipes both.
 */
package com.torvevo.taiwanwang.ui.xml;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sax解析基类
 *
 */
abstract public class BaseXmlDetailHandler extends DefaultHandler {
    public String tag;
    public StringBuilder buffer = new StringBuilder();

    public BaseXmlDetailHandler() {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Each end clears tag, so a tag is still set at end time only for an element that closes
        // straight after its own start, that is, a leaf.
        tag = localName; // 设定当前标签
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (tag != null) {
            String data = new String(ch, start, length);
            // Only a chunk that is exactly one newline is dropped; indentation and other
            // whitespace stay in buffer.
            if (!"\n".equals(data)) {
                buffer.append(data);
            }
        }
        super.characters(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // delete clamps its end to the length, so passing the capacity empties the whole buffer.
        buffer.delete(0, buffer.capacity());
        tag = null;
        super.endElement(uri, localName, qName);
    }

    public int parseInt(String str) {
        int i = 0;
        // Returns 0 for null, empty, blank or unparseable text; Integer.parseInt does not trim, so
        // "7" gives 7 but " 7 " gives 0.
        if (!TextUtils.isEmpty(str)&&!str.trim().equals("")) {
            try {
                i = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        }
        return i;
    }

    public double parseDouble(String str) {
        double d = 0;
        // Double.parseDouble trims whitespace itself, so " 7.5 " gives 7.5, while bad text gives
        // 0.
        if (!TextUtils.isEmpty(str)&&!str.trim().equals("")) {
            try {
                d = Double.parseDouble(str);
            } catch (NumberFormatException e) {
            }
        }
        return d;
    }

}
