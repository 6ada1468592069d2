/*
 * Wraps one QuestionIndexBean entry as a list row, passing the row type, span size and data
 * straight to SpanItemEntity.
 */
package com.torvevo.taiwanwang.ui.wenda.entity;

import com.torvevo.taiwanwang.bean.SpanItemEntity;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionIndexBean;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class WenDaDetailEntity extends SpanItemEntity<QuestionIndexBean.DataBean> {
    public WenDaDetailEntity(int itemTypes, int spanSize, QuestionIndexBean.DataBean mDataBean) {
        super(itemTypes, spanSize, mDataBean);
    }
}
