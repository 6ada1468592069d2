/*
 * Wraps one topic record for SelectHuaTiAdapter, together with the view type its convert switches
 * on and a span size returned to callers. The type must be ITEM_TYPE_SELECT_TOPIC_RESULT and the
 * record must be non-null, since the adapter reads the title and id from it on every bind and tap.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.fabu.bean.IndexTopicBean;

public class SelectHuaTiEntity implements MultiItemEntity {

    public static final int ITEM_TYPE_SELECT_TOPIC_RESULT = 1;
    public static final int SPAN_SIZE_SELECT_TOPIC_RESULT_NUM = 1;
    private int itemType;
    private int spanSize;
    private IndexTopicBean.DataBean mDataBean;

    public SelectHuaTiEntity(int itemType, int spanSize, IndexTopicBean.DataBean mDataBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    public IndexTopicBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(IndexTopicBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
