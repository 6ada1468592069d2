/*
 * Wraps a HuaTiBean.DataBean as a list row, passing the item type, span size and data unchanged to
 * SpanItemEntity.
 */
package com.torvevo.taiwanwang.ui.huati.entity;

import com.torvevo.taiwanwang.bean.SpanItemEntity;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiBean;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class HuaTiEntity extends SpanItemEntity<HuaTiBean.DataBean> {
    public HuaTiEntity(int itemTypes, int spanSize, HuaTiBean.DataBean mDataBean) {
        super(itemTypes, spanSize, mDataBean);
    }
}
