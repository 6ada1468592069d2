/*
 * Reads a payment query reply from SAX events into one PaymentQuery and an optional Result
 * message. The record arrives packed in the text of a Plain element, which endElement splits into
 * name=value pairs. An _exceptionMessage element instead creates a Result and stores its text.
 * Exceptions in either callback are printed and swallowed, so parsing goes on, and the getters may
 * return null when an element was absent.
 */
package com.torvevo.taiwanwang.ui.payment.xml;

import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;
import com.torvevo.taiwanwang.ui.xml.BaseXmlDetailHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 查询 缴费解析Xml
 */
public class PaymentQueryXmlHandler extends BaseXmlDetailHandler {

	private PaymentQuery query;// 缴费信息
	private Result result;// 返回信息

	public PaymentQuery getQuery() {
		return query;
	}

	public Result getResult() {
		return result;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		try {
			if (localName.equals("_exceptionMessage")) {
				result = new Result();
			}
			super.startElement(uri, localName, qName, attributes);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		try {
			String data = buffer.toString();
			if (data != null) {
				data = data.trim();
				if ("Plain".equals(tag)) {
					query = new PaymentQuery();
					// 内容形如 name=value|name=value
					String[] array = data.split("\\|");
					if (array != null) {
						for (int i = 0; i < array.length; i++) {
							String[] paramArr = array[i].split("=");
							// A pair with no '=' or with an empty value such as "Months=" splits
							// into one part and is skipped; for a value that contains '=', only
							// the text up to the next '=' is kept.
							if (paramArr != null && paramArr.length > 1) {
								String paramName = paramArr[0];
								String paramValue = paramArr[1];
								if ("FeeUserNo".equals(paramName)) {// 缴费号码
									query.setFeeUserNo(paramValue);
								} else if ("FeeUserName".equals(paramName)) {// 户名
									query.setFeeUserName(paramValue);
								} else if ("Address".equals(paramName)) {// 地址
									query.setAddress(paramValue);
								} else if ("PayFeeSum".equals(paramName)) {// 缴费金额
									query.setPayFeeSum(paramValue);
								} else if ("Months".equals(paramName)) {// 月份
									query.setMonths(paramValue);
								} else if ("QryDate".equals(paramName)) {// 查询日期
									query.setQryDate(paramValue);
								} else if ("QrySeq".equals(paramName)) {// 查询序号
									query.setQrySeq(paramValue);
								}
								

							}
						}
					}
				} else if ("_exceptionMessage".equals(tag)) {
					if (result == null) {
						result = new Result();
					}
					result.setMsg(data);
				}
			}
			super.endElement(uri, localName, qName);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
