/*
 * Acts as one shared data holder for many kinds of content, with several self-nesting lists plus
 * cart and comment data. Beyond plain getters and setters it normalises a few server values. A
 * string id is parsed to an int with 0 as fallback, isDefault becomes a boolean, and returnIf is
 * read from either "1" or "true". compareTo orders spec groups by idKeySpecValue. The spec adapter
 * reads nameSpecValue, listSpecValue and idKeySpecValue of each group, while the screen adapter
 * reads title, listItem and id.
 */
package com.torvevo.taiwanwang.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 闪购的通用内容：首页栏目、分类、商品、商品详情、规格与规格值、店铺
 */
public class FlashSaleContent implements Serializable, Comparable<FlashSaleContent> {
    private static final long serialVersionUID = 1L;
    private String title;
    /**
     * Prices and stock are kept as text; nothing here parses them.
     */
    private String price;
    private String fixedPrice;
    private String fixedText;
    private String imageUrl;
    private List<String> imageList;
    private String goodsStyleId;
    private String goodsStorage;
    private String store_id;
    private String store_name;
    private String supplier_id;
    private String alisa;
    private String brand;
    private String introduce;
    private String address;
    private String telephone;
    /**
     * type, style and groupId are plain ints that read as 0 when unset; no method here depends on
     * them.
     */
    private int type;
    private int style;
    private int groupId;
    /**
     * Serves as the sort key in compareTo and as the group key handed to each spec grid.
     */
    private String idKeySpecValue;
    private String nameSpecValue;
    /**
     * listItem feeds a screen row's tag grid and listSpecValue feeds a spec row's grid; every list
     * is null until set.
     */
    private List<FlashSaleContent> listItem;
    private List<FlashSaleContent> listItemReCommed;
    private List<FlashSaleContent> listItemGoods;
    private List<FlashSaleContent> listSpecValue;
    private List<FlashSaleContent> valuelistDefultItem;
    private List<FlashCar> carList;
    private CommentStore commentStore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getFixedText() {
        return fixedText;
    }

    public void setFixedText(String fixedText) {
        this.fixedText = fixedText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getGoodsStyleId() {
        return goodsStyleId;
    }

    public void setGoodsStyleId(String goodsStyleId) {
        this.goodsStyleId = goodsStyleId;
    }

    public String getGoodsStorage() {
        return goodsStorage;
    }

    public void setGoodsStorage(String goodsStorage) {
        this.goodsStorage = goodsStorage;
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

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getAlisa() {
        return alisa;
    }

    public void setAlisa(String alisa) {
        this.alisa = alisa;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getIdKeySpecValue() {
        return idKeySpecValue;
    }

    public void setIdKeySpecValue(String idKeySpecValue) {
        this.idKeySpecValue = idKeySpecValue;
    }

    public String getNameSpecValue() {
        return nameSpecValue;
    }

    public void setNameSpecValue(String nameSpecValue) {
        this.nameSpecValue = nameSpecValue;
    }

    public List<FlashSaleContent> getListItem() {
        return listItem;
    }

    public void setListItem(List<FlashSaleContent> listItem) {
        this.listItem = listItem;
    }

    public List<FlashSaleContent> getListItemReCommed() {
        return listItemReCommed;
    }

    public void setListItemReCommed(List<FlashSaleContent> listItemReCommed) {
        this.listItemReCommed = listItemReCommed;
    }

    public List<FlashSaleContent> getListItemGoods() {
        return listItemGoods;
    }

    public void setListItemGoods(List<FlashSaleContent> listItemGoods) {
        this.listItemGoods = listItemGoods;
    }

    public List<FlashSaleContent> getListSpecValue() {
        return listSpecValue;
    }

    public void setListSpecValue(List<FlashSaleContent> listSpecValue) {
        this.listSpecValue = listSpecValue;
    }

    public List<FlashSaleContent> getValuelistDefultItem() {
        return valuelistDefultItem;
    }

    public void setValuelistDefultItem(List<FlashSaleContent> valuelistDefultItem) {
        this.valuelistDefultItem = valuelistDefultItem;
    }

    public List<FlashCar> getCarList() {
        return carList;
    }

    public void setCarList(List<FlashCar> carList) {
        this.carList = carList;
    }

    public CommentStore getCommentStore() {
        return commentStore;
    }

    public void setCommentStore(CommentStore commentStore) {
        this.commentStore = commentStore;
    }

    /**
     * Used as the group position by the screen adapter; it can be set as an int or parsed from a
     * string.
     */
    private int id;
    /** 是否为默认规格：1 是 */
    private int isDefault;
    /** 是否支持7天退货："1" 支持 */
    private String returnIf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** 接口中以字符串给出的id，非数字时为0 */
    public void setId(String id) {
        // trim lets " 12 " parse to 12; "12a" and null both throw and are caught, so the id
        // becomes 0 and any earlier id is overwritten.
        try {
            this.id = Integer.parseInt(id.trim());
        } catch (Exception e) {
            this.id = 0;
        }
    }

    /**
     * Only the exact value 1 makes ifDefaultFlag true; 0, 2 or -1 all read as not default.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public boolean ifDefaultFlag() {
        return isDefault == 1;
    }

    public void setReturnIf(String returnIf) {
        this.returnIf = returnIf;
    }

    public boolean isReturnIf() {
        // Comparing from the constants means a null returnIf gives false without throwing; "1",
        // "true" and "TRUE" give true, while "0" or "yes" give false.
        return "1".equals(returnIf) || "true".equalsIgnoreCase(returnIf);
    }

    /**
     * Treats null and empty alike, so one call covers a list that was never set.
     */
    public static boolean isEmptyFlashSale(List<FlashSaleContent> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 规格按 key 的大小排序（key 为数字时按数值，否则按字符串）
     */
    @Override
    public int compareTo(FlashSaleContent another) {
        // A null key becomes "", which Long.valueOf rejects, so a null key on either side sends
        // the comparison to the string branch.
        String a = idKeySpecValue == null ? "" : idKeySpecValue;
        String b = another.idKeySpecValue == null ? "" : another.idKeySpecValue;
        try {
            // Numeric keys compare by value, so "10" against "9" is positive and 9 sorts before
            // 10, whereas plain string order would put "10" first.
            return Long.valueOf(a).compareTo(Long.valueOf(b));
        } catch (NumberFormatException e) {
            // Reached when either key is not a whole number within long range, including an empty
            // key. Both keys then compare as plain strings, so "" sorts before any other key and
            // "a" against "10" follows character order.
            return a.compareTo(b);
        }
    }
}
