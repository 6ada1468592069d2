/*
 * Turns a SAX stream of order elements into a list of PaymentQuery orders. startElement opens a
 * fresh record at each <order>. endElement copies the trimmed text of known child tags into that
 * record, using the buffer and tag kept by the base handler, and the closing </order> adds the
 * record to pList. The list is never cleared, so a reused handler keeps earlier results.
 */
package com.torvevo.taiwanwang.ui.payment.xml;

import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;
import com.torvevo.taiwanwang.ui.xml.BaseXmlDetailHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**订单查询XML解析
 */
public class PaymentIndentListXml extends BaseXmlDetailHandler {
	private   ArrayList<PaymentQuery> pList=new ArrayList<PaymentQuery>();
	private   PaymentQuery pmqry;

	public ArrayList<PaymentQuery> getpList() {
		return pList;
	}

	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(localName.equals("order")){
			pmqry=new PaymentQuery();
		
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String data=buffer.toString();
		if(data!=null){
			data=data.trim();
			if("subBusiType".equals(tag)){
				pmqry.setSubBusiType(data);//缴费类型
			}else if ("feeUserNo".equals(tag)) {
				pmqry.setFeeUserNo(data);//缴费号码
			}else if ("feeDate".equals(tag)) {
				pmqry.setQryDate(data);//缴费时间
			}else if ("payFeeSum".equals(tag)) {
				pmqry.setPayFeeSum(data);//缴费金额
			}else if ("compFlag".equals(tag)) {
				pmqry.setCompFlag(data);//缴费状态
			}else if ("merchantSeqNo".equals(tag)) {
				pmqry.setMerchantSeqNo(data);//流水号
			}else if ("feeUserName".equals(tag)) {
				pmqry.setFeeUserName(data);//户名
			}else if ("address".equals(tag)) {
				pmqry.setAddress(data);//缴费地址
			}
		}
		if(localName.equals("order")){
			pList.add(pmqry);
		}
		super.endElement(uri, localName, qName);
	}
}
