/*
 * Holds one order and, through orderList, further FlashOrder objects of the same type. Fields
 * cover amounts, store and supplier data, goods line data, buyer contact data, invoice text and
 * logistics text. The int type selects the order state, and each of the ten predicates compares it
 * with a single value from the class comment. Exactly one predicate is true for a type from 0 to
 * 9, and none is true for any other value. Because an int defaults to 0, an order whose type was
 * never set reports isCancle as true.
 */
package com.torvevo.taiwanwang.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 闪购订单；type 为订单状态：0 已取消，1 已完成，2 待付款，3 待发货，4 待收货，5 退货中，
 * 6 已退货/已退款，7 退货待审核，8 退货审核通过，9 退货审核未通过
 */
public class FlashOrder implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * order_id is an int while goodsId and orderGoodsId are Strings, so ids from this class are
     * not all compared the same way.
     */
    private int order_id;
    private String order_sn;
    /**
     * Money values such as order_amount, goodPrice and price are kept as text; nothing in this
     * class parses or rounds them.
     */
    private String order_amount;
    private String store_id;
    private String store_name;
    /**
     * Drives every is* predicate below; set it before reading any of them.
     */
    private int type;
    private int issupplier;
    private String supplier_name;
    /**
     * goodNum and num are ints that read as 0 when never set.
     */
    private int goodNum;
    private String goodPrice;
    private String goodsId;
    private String orderGoodsId;
    private String goodsName;
    private String order_spec_value;
    private int num;
    private String price;
    private String image;
    /**
     * isComment and invoice are ints with no helper predicate, so callers compare their raw values
     * directly.
     */
    private int isComment;
    /**
     * Nested FlashOrder items are null until set, and each nested item carries its own type, so it
     * is tested separately from the outer order.
     */
    private List<FlashOrder> orderList;
    private String buyer_name;
    private String buyer_phone;
    private String buyer_address;
    /**
     * goods_storage is a String here but an int in FlashCar, so values copied between the two need
     * conversion.
     */
    private String goods_storage;
    private String add_time;
    private int invoice;
    private String invoice_name;
    private String invoice_des;
    private String selectLogistique;
    private String logistiqueType;
    private String logistiqueNumber;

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

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrder_spec_value() {
        return order_spec_value;
    }

    public void setOrder_spec_value(String order_spec_value) {
        this.order_spec_value = order_spec_value;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public List<FlashOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<FlashOrder> orderList) {
        this.orderList = orderList;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public void setBuyer_phone(String buyer_phone) {
        this.buyer_phone = buyer_phone;
    }

    public String getBuyer_address() {
        return buyer_address;
    }

    public void setBuyer_address(String buyer_address) {
        this.buyer_address = buyer_address;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public void setInvoice_name(String invoice_name) {
        this.invoice_name = invoice_name;
    }

    public String getInvoice_des() {
        return invoice_des;
    }

    public void setInvoice_des(String invoice_des) {
        this.invoice_des = invoice_des;
    }

    public String getSelectLogistique() {
        return selectLogistique;
    }

    public void setSelectLogistique(String selectLogistique) {
        this.selectLogistique = selectLogistique;
    }

    public String getLogistiqueType() {
        return logistiqueType;
    }

    public void setLogistiqueType(String logistiqueType) {
        this.logistiqueType = logistiqueType;
    }

    public String getLogistiqueNumber() {
        return logistiqueNumber;
    }

    public void setLogistiqueNumber(String logistiqueNumber) {
        this.logistiqueNumber = logistiqueNumber;
    }

    /**
     * True for type 0, which is also the value of an order whose type was never set.
     */
    public boolean isCancle() {
        return type == 0;
    }

    public boolean isComplete() {
        return type == 1;
    }

    public boolean isWaitingPay() {
        return type == 2;
    }

    public boolean isWaitingSend() {
        return type == 3;
    }

    public boolean isWaitingGet() {
        return type == 4;
    }

    /**
     * Types 5 and 6 are separate states, so an order for which isRefund is true is not
     * isRefunding.
     */
    public boolean isRefunding() {
        return type == 5;
    }

    public boolean isRefund() {
        return type == 6;
    }

    /**
     * Each return-review state from 7 to 9 has its own predicate, so a test for any return state
     * must check every value from 5 to 9.
     */
    public boolean isRefundWait() {
        return type == 7;
    }

    public boolean isWaitingPass() {
        return type == 8;
    }

    public boolean isWaitingUnPass() {
        return type == 9;
    }
}
