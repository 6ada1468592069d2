/*
 * Models rows of a multi-type list through MultiItemEntity. Each row carries a view type and a
 * span size, plus either a FootPrintBean.DataBean or a province string. Each constructor fills at
 * most one of those two, so a row is either a data row, a header row or an empty row.
 * ITEM_TYPE_ADRESS (1000) is the type meant for the province header rows. getItemType reports
 * itemTypes.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.FootPrintBean;

public class FootPrintEntity implements MultiItemEntity {

    /*
     * 地址标题栏的item类型
     */
    public static final int ITEM_TYPE_ADRESS = 1000;

    /**
     * The caller chooses this value; nothing here ties it to whether province or dataBean was set.
     */
    private int itemTypes;
    private int spanSize;
    private String province;
    private FootPrintBean.DataBean dataBean;


    /**
     * Data-row constructor: province stays null.
     */
    public FootPrintEntity(int itemTypes, int spanSize, FootPrintBean.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.dataBean = dataBean;
    }

    /**
     * Header-row constructor: dataBean stays null, and itemTypes is normally ITEM_TYPE_ADRESS
     * (1000).
     */
    public FootPrintEntity(int itemTypes, int spanSize, String province) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.province = province;
    }

    /**
     * Neither province nor dataBean is set.
     */
    public FootPrintEntity(int itemTypes, int spanSize) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
    }

    public int getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(int itemTypes) {
        this.itemTypes = itemTypes;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public FootPrintBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(FootPrintBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public int getItemType() {
        return itemTypes;
    }
}
