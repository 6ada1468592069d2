/*
 * Builds a list of Comment objects while a SAX parser walks the XML. startDocument starts a new
 * list, each COMMENT start tag opens a new Comment, and endElement copies the text gathered in the
 * inherited buffer into the field named by the inherited tag. The closing COMMENT tag then adds
 * the finished Comment to the list that getCommentList returns.
 */
package com.torvevo.taiwanwang.ui.house.handler;

import com.torvevo.taiwanwang.ui.house.bean.Comment;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析评论XMl
 */
public class HouseNewsCommentXmlHandler extends BaseDefaultHandler {
	private Comment comment;
	private List<Comment> commentList;

	public List<Comment> getCommentList() {
		return commentList;
	}

	@Override
	public void startDocument() throws SAXException {
		commentList = new ArrayList<Comment>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("COMMENT")) {
			comment = new Comment();
		}

		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (tag != null) {
			// Unlike the category handler, the text is stored as read, with no trimming, so any
			// surrounding whitespace or line breaks stay in the Comment fields.
			String data = buffer.toString();
			if ("USERNAME".equals(tag)) {
				comment.setUsername(data);
			} else if ("USERPHOTO".equals(tag)) {
				comment.setUserPhoto(data);
			} else if ("DESCRIPTION".equals(tag)) {
				comment.setDescription(data);
			} else if ("RELEASETIME".equals(tag)) {
				comment.setReleaseTime(data);
			} else if ("USERNICK".equals(tag)) {
				comment.setUserNickname(data);
			}

		}
		if (localName.equals("COMMENT")) {
			commentList.add(comment);
			comment = null;
		}
		super.endElement(uri, localName, qName);
	}
}
