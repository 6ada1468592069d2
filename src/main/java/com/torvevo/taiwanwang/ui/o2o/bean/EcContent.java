/*
 * Serializable bean used both for a store and for a group-buy item. It carries location, contact,
 * opening hours, prices, score, buyer count and a share URL, plus a nested mItemList of the same
 * type. Its Shareable methods expose the title, description and image, and getShareUrl also serves
 * as the Shareable URL.
 */
package com.torvevo.taiwanwang.ui.o2o.bean;

import com.torvevo.taiwanwang.bean.Shareable;
import java.io.Serializable;
import java.util.List;

/**
 * 商家或团购商品
 */
public class EcContent implements Shareable, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The int fields default to 0 when never set, so an unset id or score reads as 0, not as
     * missing.
     */
    private int id;
    private String title;
    private String imageUrl;
    private String address;
    private String telephone;
    /**
     * Coordinates are kept as strings, and callers must parse them before use. An unset value is
     * null.
     */
    private String lng;
    private String lat;
    private String description;
    /**
     * Opening hours, the way field and the class name are free text with no format enforced here.
     */
    private String business_hour;
    private String way;
    private String class_name;
    /**
     * The per-person spend and comment count are strings, unlike store_score and buyer_num, which
     * are ints.
     */
    private String person_consume;
    private String comment_counts;
    /**
     * An int, so any fractional score from the source is not kept.
     */
    private int store_score;
    private int group_id;
    private String group_name;
    /**
     * Group, original and settlement prices are all strings, so comparing or summing them needs
     * parsing first.
     */
    private String group_price;
    private String original_price;
    private String settlel_price;
    private int buyer_num;
    private String shareUrl;
    /**
     * Nested items of the same type. The field is null until setmItemList is called, and nested
     * items may carry their own lists.
     */
    private List<EcContent> mItemList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBusiness_hour() {
        return business_hour;
    }

    public void setBusiness_hour(String business_hour) {
        this.business_hour = business_hour;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getPerson_consume() {
        return person_consume;
    }

    public void setPerson_consume(String person_consume) {
        this.person_consume = person_consume;
    }

    public String getComment_counts() {
        return comment_counts;
    }

    public void setComment_counts(String comment_counts) {
        this.comment_counts = comment_counts;
    }

    public int getStore_score() {
        return store_score;
    }

    public void setStore_score(int store_score) {
        this.store_score = store_score;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getSettlel_price() {
        return settlel_price;
    }

    public void setSettlel_price(String settlel_price) {
        this.settlel_price = settlel_price;
    }

    public int getBuyer_num() {
        return buyer_num;
    }

    public void setBuyer_num(int buyer_num) {
        this.buyer_num = buyer_num;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<EcContent> getmItemList() {
        return mItemList;
    }

    public void setmItemList(List<EcContent> mItemList) {
        this.mItemList = mItemList;
    }

    /**
     * Sharing uses the plain title and image, and the description becomes the subtitle.
     */
    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareSubTitle() {
        return description;
    }

    @Override
    public String getShareImg() {
        return imageUrl;
    }

    @Override
    public int getContentType() {
        // Always 0, which is the same value Order returns.
        return 0;
    }
}
