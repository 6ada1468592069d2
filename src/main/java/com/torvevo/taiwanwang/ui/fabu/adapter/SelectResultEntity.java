/*
 * Pairs a file with its view type for ResultImgAdapter. Type 1 selects the image layout, and type
 * 2 selects the video layout, whose branch reads the file's path directly.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

public class SelectResultEntity implements MultiItemEntity {
    public static final int ITEM_TYPE_SELECT_IMG_RESULT = 1;
    public static final int ITEM_TYPE_SELECT_VIDEO_RESULT = 2;
    public static final int SPAN_SIZE_SELECT_IMG_RESULT_NUM = 1;
    private int itemType;
    private int spanSize;
    private File mFile;

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public File getmFile() {
        return mFile;
    }

    public void setmFile(File mFile) {
        this.mFile = mFile;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Stores all three values as given, without checking them. A mismatched type sends the file to
     * the wrong branch of the adapter.
     */
    public SelectResultEntity(int itemType,int spanSize, File mFile) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mFile = mFile;
    }
}
