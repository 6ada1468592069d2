/*
 * Describes one points-shop item as a serializable bean: identity, text, price, stock left,
 * pictures, type codes, and the merchant and pickup details. The getters and setters only pass
 * values through and check nothing between fields.
 */
package com.torvevo.taiwanwang.ui.integral.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城的商品；deliveryType 1 自提，2 快递
 */
public class Product implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String detail;
    /**
     * Price and remain are ints; nothing here stops remain from going negative or compares it with
     * a requested quantity.
     */
    private int price;
    private int remain;
    /**
     * picUrl holds a single picture and pics a list; they are set separately and never kept in
     * step, and pics stays null until it is set.
     */
    private String picUrl;
    private List<String> pics;
    private int commodityType;
    /**
     * Nothing checks the range, so codes other than those in the class comment are stored
     * unchanged.
     */
    private int deliveryType;
    private String merchantName;
    private String pickUpAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

}
