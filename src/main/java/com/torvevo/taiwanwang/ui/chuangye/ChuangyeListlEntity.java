/*
 * Binds SpanItemEntity to ChuangyeBean, passing the item type, span size and bean unchanged to the
 * parent constructor.
 */
package com.torvevo.taiwanwang.ui.chuangye;

import com.torvevo.taiwanwang.bean.SpanItemEntity;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeBean;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class ChuangyeListlEntity extends SpanItemEntity<ChuangyeBean> {
    public ChuangyeListlEntity(int itemTypes, int spanSize, ChuangyeBean mDataBean) {
        super(itemTypes, spanSize, mDataBean);
    }
}
