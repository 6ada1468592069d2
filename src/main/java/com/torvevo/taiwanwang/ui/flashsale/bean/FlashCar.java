/*
 * Holds a cart entry whose fir_child and sec_child lists nest further FlashCar objects, so groups
 * and goods form a tree built from one type. Goods fields cover ids, name, image, price, quantity,
 * stock and spec text, and store and supplier fields sit alongside them. A selection flag starts
 * false and changes only through setIsChoosed.
 */
package com.torvevo.taiwanwang.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车：按店铺(fir_child)、供应商(sec_child)分组的商品
 */
public class FlashCar implements Serializable {
    private static final long serialVersionUID = 1L;
    private int cartId;
    private int goodsId;
    private String goodsName;
    private String image;
    /**
     * Price stays a String while num and goods_storage are ints, so totals need parsing before any
     * arithmetic.
     */
    private String price;
    private int num;
    private int goods_style_id;
    private int goods_storage;
    private String cart_spec_value;
    /**
     * store_id is a String here, while the sort gallery adapter keeps its store_id as an int.
     */
    private String store_id;
    private String store_name;
    private int issupplier;
    private String supplier_name;
    private int index;
    /**
     * Both child lists are null until set, so code walking the tree must check each level before
     * iterating.
     */
    private List<FlashCar> fir_child;
    private List<FlashCar> sec_child;

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGoods_style_id() {
        return goods_style_id;
    }

    public void setGoods_style_id(int goods_style_id) {
        this.goods_style_id = goods_style_id;
    }

    public int getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getCart_spec_value() {
        return cart_spec_value;
    }

    public void setCart_spec_value(String cart_spec_value) {
        this.cart_spec_value = cart_spec_value;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getIssupplier() {
        return issupplier;
    }

    public void setIssupplier(int issupplier) {
        this.issupplier = issupplier;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<FlashCar> getFir_child() {
        return fir_child;
    }

    public void setFir_child(List<FlashCar> fir_child) {
        this.fir_child = fir_child;
    }

    public List<FlashCar> getSec_child() {
        return sec_child;
    }

    public void setSec_child(List<FlashCar> sec_child) {
        this.sec_child = sec_child;
    }

    /**
     * Defaults to false until set; the getter is isChoosed and the setter is setIsChoosed.
     */
    private boolean isChoosed;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }
}
