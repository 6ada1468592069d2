/*
 * Turns channel list XML into Channel objects, each with its list of Stream objects, during a SAX
 * parse. Opening channel and bitStream elements create new objects, and leaf elements closing
 * afterwards fill the current channel or stream from buffer. A closing bitStream appends the
 * stream and attaches the list to its channel, and a closing channel is appended to channelList.
 */
package com.torvevo.taiwanwang.ui.xml;

import android.text.TextUtils;

import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Stream;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TVListXmlHandler extends BaseXmlDetailHandler {

    private List<Channel> channelList;
    private Channel channel;
    /**
     * Stream currently being filled between its opening and closing bitStream elements.
     */
    private Stream bitStream;
    /**
     * Streams of the current channel; the channel holds this same list by reference.
     */
    private List<Stream> bitStreamList;
    /**
     * @return the channelList
     */
    public List<Channel> getChannelList() {
        return channelList;
    }


    /*
     * (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        channelList = new ArrayList<Channel>();
        // The first channel uses this list; a later channel gets a new one only if the previous
        // list received a stream.
        bitStreamList = new ArrayList<>();
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
     * java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        try {
            // Structure is matched on localName here and in endElement, while field values go by
            // the base class's tag.
            if ("channel".equals(localName)) {
                // A used list is replaced here, so each channel keeps its own streams.
                if (bitStreamList != null && bitStreamList.size() > 0) {
                    bitStreamList = new ArrayList<>();
                }
                channel = new Channel();
            }
            if("bitStream".equals(localName)){
                bitStream = new Stream();
            }
            super.startElement(uri, localName, qName, attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
     * java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        try {
            String data=buffer.toString();
            // Empty text skips field matching, but the structural checks below still run.
            if (!TextUtils.isEmpty(data)) {
                data=data.trim();
                // After trimming, one pair of surrounding single quotes is removed: "'abc'"
                // becomes "abc".
                if(data.startsWith("'")&&data.endsWith("'")){
                    data=data.substring(1,data.length()-1);
                }
                if ("id".equals(tag)) {
                    // Non-numeric text makes Integer.parseInt throw; the catch below prints it and
                    // no id is set.
                    channel.setChannel_id(Integer.parseInt(data));
                } else if ("channelName".equals(tag)) {
                    channel.setChannel_name(data);
                } else if ("playName".equals(tag)) {
                    channel.setPlay_name(data);
                } else if ("imageUrl".equals(tag)) {
                    channel.setChanne_img(data);
                } else if ("avType".equals(tag)) {
                    channel.setAvType(data);
                } else if ("displayName".equals(tag)) {
                    bitStream.setBitStreamName(data);
                } else if ("bitStreamType".equals(tag)) {
                    bitStream.setBitStreamType(data);
                } else if("shareLiveUrl".equals(tag)){
                    channel.setChannel_share(data);
                }
            }
            if ("bitStream".equals(localName)) {
                bitStreamList.add(bitStream);
                // The same list object is set again for every stream, so the channel sees all
                // streams added so far; a channel without streams never has setBitStreams called.
                channel.setBitStreams(bitStreamList);
                bitStream = null;
            }
            if ("channel".equals(localName)) {
                channelList.add(channel);
                channel = null;
            }
            super.endElement(uri, localName, qName);
        } catch (Exception e) {
            // Printed and not rethrown, so the parse continues.
            e.printStackTrace();
        }
    }


}
