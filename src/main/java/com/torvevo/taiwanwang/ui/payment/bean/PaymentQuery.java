/*
 * Holds one payment query or order as filled by the XML handlers and shown by the payment
 * adapters, and can also be stored through the xUtils database layer. Only the fields marked
 * @Column map to columns of the PaymentQuery table: id, userId, type, feeUserNo, feeUserName and
 * address. The rest, such as amount, status and dates, live only in memory and in serialized
 * copies. Amounts and dates are kept as the raw strings read from XML.
 */
package com.torvevo.taiwanwang.ui.payment.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 查询缴费 的信息存放实体
 */
@Table(name="PaymentQuery")
public class PaymentQuery implements Serializable {

	/**
	 * Being Serializable lets instances travel in an Intent or Bundle; the fixed version keeps
	 * older serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primary key column, which xUtils uses as the row id.
	 */
	@Column(isId=true,name="id")
	private int _id;//id
	/**
	 * Not a column, so this text type is null on a record read back from the database; the int
	 * type field is the stored one.
	 */
	private String subBusiType;//缴费类型
	@Column(name="userId")
	private int userId;//用户id
	@Column(name="type")
	private int type;//缴费类型
	@Column(name="feeUserNo")
	private String feeUserNo;//缴费号码
	@Column(name="feeUserName")
	private String feeUserName;//户名
	@Column(name="address")
	private String address;//地址
	
	private String months;//月份
	private String compFlag;//缴费状态
	private String merchantSeqNo; //流水号
	private String payFeeSum;//缴费金额
	private String qryDate;//缴费时间
	private String qrySeq;//查询序号
	
	
	
	
	public String getMerchantSeqNo() {
		return merchantSeqNo;
	}
	public void setMerchantSeqNo(String merchantSeqNo) {
		this.merchantSeqNo = merchantSeqNo;
	}
	public String getCompFlag() {
		return compFlag;
	}
	public void setCompFlag(String compFlag) {
		this.compFlag = compFlag;
	}
	public String getSubBusiType() {
		return subBusiType;
	}
	public void setSubBusiType(String subBusiType) {
		this.subBusiType = subBusiType;
	}
	public String getFeeUserNo() {
		return feeUserNo;
	}
	public void setFeeUserNo(String feeUserNo) {
		this.feeUserNo = feeUserNo;
	}

	public String getFeeUserName() {
		return feeUserName;
	}

	public void setFeeUserName(String feeUserName) {
		this.feeUserName = feeUserName;
	}

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPayFeeSum() {
		return payFeeSum;
	}
	public void setPayFeeSum(String payFeeSum) {
		this.payFeeSum = payFeeSum;
	}
	public String getMonths() {
		return months;
	}
	public void setMonths(String months) {
		this.months = months;
	}
	public String getQryDate() {
		return qryDate;
	}
	public void setQryDate(String qryDate) {
		this.qryDate = qryDate;
	}
	public String getQrySeq() {
		return qrySeq;
	}
	public void setQrySeq(String qrySeq) {
		this.qrySeq = qrySeq;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
	
}
