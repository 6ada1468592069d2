/*
 * Wraps a SchoolBean as a list row, passing the row type, span size and data straight to
 * SpanItemEntity.
 */
package com.torvevo.taiwanwang.ui.school.entity;

import com.torvevo.taiwanwang.bean.SpanItemEntity;
import com.torvevo.taiwanwang.ui.school.bean.SchoolBean;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class SchoolListlEntity extends SpanItemEntity<SchoolBean> {
    public SchoolListlEntity(int itemTypes, int spanSize, SchoolBean mDataBean) {
        super(itemTypes, spanSize, mDataBean);
    }
}
