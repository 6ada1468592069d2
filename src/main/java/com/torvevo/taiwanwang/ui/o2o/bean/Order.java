/*
 * Serializable bean used both for a group-buy offer and for a placed order. It carries the order
 * identifiers and state, the offer's name, pictures, prices, rules, limits and time strings, store
 * details and coordinates, the buyer's name and balance, and voucher fields. The Shareable methods
 * present the group-buy item, not the order.
 */
package com.torvevo.taiwanwang.ui.o2o.bean;

import com.torvevo.taiwanwang.bean.Shareable;
import java.io.Serializable;
import java.util.List;

/**
 * 团购商品/团购订单；order_pwd 为订单的消费券列表
 */
public class Order implements Shareable, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * order_id is the int key. order_sn is a separate string serial that this class never checks
     * against it.
     */
    private int order_id;
    private String order_sn;
    /**
     * An int code with no meaning defined here. It is 0 when unset.
     */
    private int state;
    private int group_id;
    private String group_name;
    private String group_pic;
    private String group_price;
    private String original_price;
    /**
     * Intro and help text are stored exactly as received.
     */
    private String group_intro;
    private String group_help;
    private String group_shareurl;
    /**
     * Limit, count and number of buyers are ints that default to 0. Nothing here enforces count ≤
     * limit.
     */
    private int buyer_limit;
    private int buyer_count;
    private int buyer_num;
    /**
     * Use, start, end, add and refund times are unparsed strings. Ordering or comparing them needs
     * parsing first.
     */
    private String use_time;
    private String start_time;
    private String end_time;
    private String add_time;
    private String refund_time;
    /**
     * An int flag that reads 0 when unset.
     */
    private int is_refund;
    /**
     * An int store id, whereas BusinessUser keeps store_id as a string.
     */
    private int store_id;
    private String store_name;
    private int store_score;
    private String address;
    private String telephone;
    /**
     * Coordinates are stored as strings, as in EcContent.
     */
    private String lng;
    private String lat;
    private String member_name;
    /**
     * The balance is a string, so it needs parsing before any arithmetic.
     */
    private String predeposit;
    /**
     * The voucher number and state are strings. An entry of order_pwd uses these fields.
     */
    private String order_pwd_num;
    private String order_pwd_state;
    /**
     * Voucher entries reuse the Order type, so every entry carries all Order fields. The list
     * stays null until setOrder_pwd is called.
     */
    private List<Order> order_pwd;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public String getGroup_pic() {
        return group_pic;
    }

    public void setGroup_pic(String group_pic) {
        this.group_pic = group_pic;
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

    public String getGroup_intro() {
        return group_intro;
    }

    public void setGroup_intro(String group_intro) {
        this.group_intro = group_intro;
    }

    public String getGroup_help() {
        return group_help;
    }

    public void setGroup_help(String group_help) {
        this.group_help = group_help;
    }

    public String getGroup_shareurl() {
        return group_shareurl;
    }

    public void setGroup_shareurl(String group_shareurl) {
        this.group_shareurl = group_shareurl;
    }

    public int getBuyer_limit() {
        return buyer_limit;
    }

    public void setBuyer_limit(int buyer_limit) {
        this.buyer_limit = buyer_limit;
    }

    public int getBuyer_count() {
        return buyer_count;
    }

    public void setBuyer_count(int buyer_count) {
        this.buyer_count = buyer_count;
    }

    public int getBuyer_num() {
        return buyer_num;
    }

    public void setBuyer_num(int buyer_num) {
        this.buyer_num = buyer_num;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(int is_refund) {
        this.is_refund = is_refund;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getStore_score() {
        return store_score;
    }

    public void setStore_score(int store_score) {
        this.store_score = store_score;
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

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getPredeposit() {
        return predeposit;
    }

    public void setPredeposit(String predeposit) {
        this.predeposit = predeposit;
    }

    public String getOrder_pwd_num() {
        return order_pwd_num;
    }

    public void setOrder_pwd_num(String order_pwd_num) {
        this.order_pwd_num = order_pwd_num;
    }

    public String getOrder_pwd_state() {
        return order_pwd_state;
    }

    public void setOrder_pwd_state(String order_pwd_state) {
        this.order_pwd_state = order_pwd_state;
    }

    public List<Order> getOrder_pwd() {
        return order_pwd;
    }

    public void setOrder_pwd(List<Order> order_pwd) {
        this.order_pwd = order_pwd;
    }

    @Override
    public String getShareTitle() {
        // The share title is the group-buy name, and the subtitle is the store name.
        return group_name;
    }

    @Override
    public String getShareSubTitle() {
        return store_name;
    }

    @Override
    public String getShareImg() {
        // The share image and URL come from the group-buy picture and the group share link.
        return group_pic;
    }

    @Override
    public String getShareUrl() {
        return group_shareurl;
    }

    @Override
    public int getContentType() {
        // Always 0, which is the same content type EcContent returns.
        return 0;
    }

    @Override
    public int getId() {
        // Returns group_id, not order_id. Two orders of the same group-buy item therefore share
        // one id when shared.
        return group_id;
    }
}
