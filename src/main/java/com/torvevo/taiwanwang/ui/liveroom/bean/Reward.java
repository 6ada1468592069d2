/*
 * Holds one reward choice as a name and an amount; the amount stays a string with no parsing.
 */
package com.torvevo.taiwanwang.ui.liveroom.bean;

import java.io.Serializable;

/**
 * 打赏选项
 */
public class Reward implements Serializable {

	private String name;
	private String amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
