/*
 * Turns a Bilibili-style danmaku XML stream into a Danmakus collection with a SAX handler.
 * startElement builds a danmaku from the p attribute, characters gathers its text, and endElement
 * finishes it and adds it. The handler's item field carries the element being built across these
 * three callbacks, and a null item means the current element is skipped.
 */
package com.torvevo.taiwanwang.ui.bili;

import android.graphics.Color;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * B 站弹幕 XML 解析：每个 &lt;d p="时间(秒),类型,字号,颜色,时间戳,弹幕池,用户hash,id"&gt;文字&lt;/d&gt; 一条弹幕
 */
public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected Danmakus parse() {
        final Danmakus danmakus = new Danmakus();
        Object data = mDataSource == null ? null : mDataSource.data();
        // No source, or a source that is not an InputStream, gives an empty collection.
        if (!(data instanceof InputStream)) {
            return danmakus;
        }
        InputStream in = (InputStream) data;
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                private BaseDanmaku item;
                private StringBuilder text = new StringBuilder();

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    // Cleared for every element, so text only collects for a d element whose p
                    // attribute parsed.
                    item = null;
                    String p = attributes.getValue("p");
                    if ("d".equals(qName) && p != null) {
                        text.setLength(0);
                        String[] values = p.split(",");
                        try {
                            // values[1] selects the type; if the factory returns null, the element
                            // is skipped. A p with fewer than four fields throws here and is
                            // caught below.
                            item = mContext.mDanmakuFactory.createDanmaku(Integer.parseInt(values[1]), mContext);
                            if (item != null) {
                                // Seconds to milliseconds: "12.5" gives 12500.
                                item.setTime((long) (Float.parseFloat(values[0]) * 1000));
                                item.textSize = Float.parseFloat(values[2]) * mDispDensity;
                                // The alpha byte is forced to opaque: a p color of 16777215
                                // becomes 0xFFFFFFFF, the int -1.
                                item.textColor = (int) (Long.parseLong(values[3]) | 0xFF000000L);
                                // Opaque colors as ints run from Color.BLACK up to -1, so only
                                // pure black text gets a white shadow; for example, -1 gets a
                                // black one.
                                item.textShadowColor = item.textColor <= Color.BLACK ? Color.WHITE : Color.BLACK;
                                if (values.length > 6) {
                                    item.userHash = values[6];
                                }
                            }
                        } catch (RuntimeException e) {
                            // 格式不对的一条跳过
                            item = null;
                        }
                    }
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    if (item != null) {
                        text.append(ch, start, length);
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    if (item != null && "d".equals(qName)) {
                        item.text = text.toString();
                        // The index is the count before adding, so danmakus are numbered 0, 1, 2
                        // in document order.
                        item.index = danmakus.size();
                        item.setTimer(mTimer);
                        danmakus.addItem(item);
                    }
                    item = null;
                }
            });
        } catch (Exception e) {
            // A parse error stops reading but keeps the danmakus already added.
            e.printStackTrace();
        }
        return danmakus;
    }
}
