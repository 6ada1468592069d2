/*
 * Holds one tile for PhotosAdapter: its item type, a span size, and the album record for album
 * tiles. getItemType and getItemTypes return the same field. Changing it through setItemTypes
 * therefore also changes which layout and branch the adapter uses on the next bind.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex;

public class PhotosEntity implements MultiItemEntity {
    public static final int ITEM_TYPE_ADD_PHOTO = 100;

    private int itemTypes;
    private int spanSizes;
    private AlbumIndex.DataBean mDataBean;

    /**
     * Leaves mDataBean null, which suits the add tile because its branch never reads the record.
     * Album tiles need the three-argument constructor, because their branch reads cover, count,
     * name and date from it.
     */
    public PhotosEntity(int itemTypes, int spanSizes) {
        this.itemTypes = itemTypes;
        this.spanSizes = spanSizes;
    }
    public PhotosEntity(int itemType,int spanSize, AlbumIndex.DataBean mDataBean) {
        this.itemTypes = itemType;
        this.spanSizes = spanSize;
        this.mDataBean = mDataBean;
    }

    public AlbumIndex.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(AlbumIndex.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public int getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(int itemTypes) {
        this.itemTypes = itemTypes;
    }

    public int getSpanSizes() {
        return spanSizes;
    }

    public void setSpanSizes(int spanSizes) {
        this.spanSizes = spanSizes;
    }

    @Override
    public int getItemType() {
        return itemTypes;
    }
}
