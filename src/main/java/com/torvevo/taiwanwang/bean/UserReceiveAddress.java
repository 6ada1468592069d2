/*
 * Holds one delivery address: an id, the receiver's name and phone, a province, city and county
 * split, a free-text detail line and a default flag.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserReceiveAddress implements Serializable {

	/**
	 * addressId is a string, so comparing two addresses by id must use equals rather than ==.
	 */
	private String addressId;
	private String receiverName;
	private String phone;
	/**
	 * Province, city and county are separate strings with no check here that they belong together.
	 */
	private String province;
	private String city;
	private String county;
	private String detailAddress;
	/**
	 * Defaults to false, so an address is not the default until setIsDefaultAddress(true) is
	 * called.
	 */
	private boolean defaultAddress;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public boolean isDefaultAddress() {
		return defaultAddress;
	}

	public void setIsDefaultAddress(boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

}
