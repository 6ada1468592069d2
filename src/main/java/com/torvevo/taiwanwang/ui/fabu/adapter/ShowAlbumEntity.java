/*
 * Wraps one album image for ShowAlbumAdapter, with its item type and span size. getItemType and
 * getItemTypes read the same field, and the adapter registers only type 2. Entities therefore need
 * that type and a non-null image record to be displayed.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.fabu.bean.ShowAlbum;

public class ShowAlbumEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    private ShowAlbum.DataBean.ImgBean imgBean;

    public ShowAlbumEntity(int itemTypes, int spanSize,ShowAlbum.DataBean.ImgBean imgBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.imgBean = imgBean;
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


    public ShowAlbum.DataBean.ImgBean getImgBean() {
        return imgBean;
    }

    public void setImgBean(ShowAlbum.DataBean.ImgBean imgBean) {
        this.imgBean = imgBean;
    }

    @Override
    public int getItemType() {
        return itemTypes;
    }
}
