/*
 * Carries one points-shop exchange order as a serializable bean, with a getter and setter for each
 * field. It brings together the bought item's details (id, name, detail, type, quantity, picture,
 * price), the order's own status, serial number and times, and the data for pickup or for express
 * delivery. Every value passes through unchanged: nothing here parses the time strings, checks a
 * code against a range or ties one field to another.
 */
package com.torvevo.taiwanwang.ui.integral.bean;

import java.io.Serializable;

/**
 * 积分商城的兑换订单；deliveryType 1 自提，2 快递
 */
public class Order implements Serializable {
    /**
     * Fixed at 1; changing it makes orders serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private int commodityId;
    private String commodityName;
    private String commodityDetail;
    /**
     * Kept as a raw integer code; this class gives its values no meaning and checks no range.
     */
    private int commodityType;
    /**
     * Quantity as an int; nothing here stops zero or negative values.
     */
    private int commodityNumber;
    private String picUrl;
    /**
     * An int, so only whole amounts can be held; fractions can't be stored.
     */
    private int price;
    /**
     * Raw status code; this class defines no states and enforces no order between them.
     */
    private int status;
    private String serialNumber;
    /**
     * Both times stay strings exactly as received and are never compared or parsed here.
     */
    private String orderFormTime;
    private String exchangeTime;
    /**
     * Nothing enforces the two values given in the class comment; any other int is stored
     * unchanged.
     */
    private int deliveryType;
    private String deliveryTime;
    /**
     * Delivery and pickup addresses are separate fields; setting one never clears the other, so an
     * order can hold both.
     */
    private String deliveryAddress;
    private String pickUpAddress;
    /**
     * Contact name and phone number are free strings with no format check.
     */
    private String linkMan;
    private String phoneNumber;
    /**
     * expressName and expressSerialNumber are plain strings, set independently and never checked
     * against the delivery type.
     */
    private String expressName;
    private String expressSerialNumber;
    /**
     * Held as a string as received; this class neither creates nor verifies it.
     */
    private String authenticationCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityDetail() {
        return commodityDetail;
    }

    public void setCommodityDetail(String commodityDetail) {
        this.commodityDetail = commodityDetail;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getCommodityNumber() {
        return commodityNumber;
    }

    public void setCommodityNumber(int commodityNumber) {
        this.commodityNumber = commodityNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getOrderFormTime() {
        return orderFormTime;
    }

    public void setOrderFormTime(String orderFormTime) {
        this.orderFormTime = orderFormTime;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressSerialNumber() {
        return expressSerialNumber;
    }

    public void setExpressSerialNumber(String expressSerialNumber) {
        this.expressSerialNumber = expressSerialNumber;
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
    }

}
