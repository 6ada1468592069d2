/*
 * Holds one flower option of the live room and turns its charge type into three yes-or-no checks.
 */
package com.torvevo.taiwanwang.ui.liveroom.bean;

import java.io.Serializable;

/**
 * 鲜花选项；chargeType 0 免费，1 积分，2 现金
 */
public class Flower implements Serializable {

	private String title;
	private String imageUrl;
	/**
	 * Amount and total are strings as received; no method here does arithmetic on them.
	 */
	private String amount;
	private int type;
	private int chargeType;
	private int number;
	private String total;

	/**
	 * Each check compares chargeType with one code, so a value outside 0 to 2 makes all three
	 * return false.
	 */
	public boolean isFree() {
		return chargeType == 0;
	}

	public boolean isIntegral() {
		return chargeType == 1;
	}

	public boolean isMoney() {
		return chargeType == 2;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
