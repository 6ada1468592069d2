/*
 * A SAX handler that collects Stream objects from a play-URL response. startElement opens a new
 * Stream for each bitStream element and records the current tag. endElement reads the text
 * accumulated in buffer, stores it in the open Stream according to the tag, and appends the Stream
 * when its bitStream element closes. streamList is created in startDocument, so getStreamList
 * returns null until parsing has begun.
 */
package com.torvevo.taiwanwang.ui.xml;

import android.text.TextUtils;

import com.torvevo.taiwanwang.bean.Stream;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析直播频道播放地址（CISGetLiveBroadcastPlayURL）：每个 bitStream 元素一路码流，
 * 含 displayName（码流名）、bitStreamType 和 playUrl（或 url）
 */
public class LiveProgramPlayUrlXmlHandler extends BaseXmlDetailHandler {

    private List<Stream> streamList;
    private Stream stream;

    public List<Stream> getStreamList() {
        return streamList;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        streamList = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        if ("bitStream".equals(name(localName, qName))) {
            stream = new Stream();
        }
        // The base call runs first, so the tag assigned on the next line wins over any value the
        // base set.
        super.startElement(uri, localName, qName, attributes);
        // 解析器不处理命名空间时 localName 为空，用 qName
        tag = name(localName, qName);
    }

    private static String name(String localName, String qName) {
        return TextUtils.isEmpty(localName) ? qName : localName;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String data = buffer.toString().trim();
        // Blank text, and text outside an open bitStream, is ignored. A repeated child overwrites
        // the earlier value, so when both playUrl and url appear, the later one is kept.
        if (stream != null && !TextUtils.isEmpty(data)) {
            if ("displayName".equals(tag)) {
                stream.setBitStreamName(data);
            } else if ("bitStreamType".equals(tag)) {
                stream.setBitStreamType(data);
            } else if ("playUrl".equals(tag) || "url".equals(tag)) {
                stream.setPlayUrl(data);
            }
        }
        // The Stream is appended only after its children's text has been stored above. Resetting
        // it to null keeps text from later elements out of it.
        if ("bitStream".equals(name(localName, qName)) && stream != null) {
            streamList.add(stream);
            stream = null;
        }
        super.endElement(uri, localName, qName);
    }
}
