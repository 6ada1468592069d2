/*
 * A row for a multi-type list holding a title, a content string and a spanSize, all fixed at
 * construction.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * TA 的资料：一行“标题 - 内容”
 */
public class TaInfoEntity implements MultiItemEntity {

    /**
     * Reported by getItemType, so the first constructor argument chooses the row's layout in a
     * multi-type adapter.
     */
    private int itemTypes;
    private int spanSize;
    private String title;
    private String content;

    public TaInfoEntity(int itemTypes, int spanSize, String title, String content) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.title = title;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemTypes;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
