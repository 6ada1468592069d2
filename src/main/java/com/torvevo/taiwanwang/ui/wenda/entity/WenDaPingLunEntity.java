/*
 * Wraps one comment entry as a list row. ListComment.DataBean is the nested type inherited from
 * HuaTiPingLunBean, since ListComment declares none of its own.
 */
package com.torvevo.taiwanwang.ui.wenda.entity;

import com.torvevo.taiwanwang.bean.SpanItemEntity;
import com.torvevo.taiwanwang.ui.wenda.bean.ListComment;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class WenDaPingLunEntity extends SpanItemEntity<ListComment.DataBean> {
    public WenDaPingLunEntity(int itemTypes, int spanSize, ListComment.DataBean mDataBean) {
        super(itemTypes, spanSize, mDataBean);
    }
}
