/*
 * Wraps a DownloadInfo with a view type and a span size so MyDownloadAdapter can pick a layout for
 * it.
 */
package com.torvevo.taiwanwang.ui.user.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.download.DownloadInfo;

public class MyDownloadEntity implements MultiItemEntity{

    private int itemTypes;
    private int spanSize;
    private DownloadInfo downloadInfo;

    public MyDownloadEntity(int itemTypes, int spanSize, DownloadInfo downloadInfo) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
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

    /**
     * Returns itemTypes, which MyDownloadAdapter switches on; 3 is the only value it renders.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
