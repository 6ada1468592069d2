/*
 * Binds topic comment rows. Each entity of type ITEM_TYPE_HUA_TI_PINGLUN_NORMAL is cast to
 * HuaTiPingLunEntity, and its DataBean's user name, time and content are written to the three text
 * views of the comment layout. Rows have no click handling, and other types bind nothing.
 */
package com.torvevo.taiwanwang.ui.huati.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiPingLunBean;
import com.torvevo.taiwanwang.ui.huati.entity.HuaTiPingLunEntity;

import java.util.List;

/**
 * Description:话题评论适配器
 */

public class HuaTiPngLunAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public HuaTiPngLunAdapter(List<MultiItemEntity> data) {
        super(data);
        // 话题评论
        addItemType(HuaTiPingLunEntity.ITEM_TYPE_HUA_TI_PINGLUN_NORMAL, R.layout.item_qa_comment_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Taken from the holder, which the base adapter built from the item's getItemType. Only
        // the registered type reaches the cast, so an object of another class that reports this
        // type would throw ClassCastException.
        int itemType = helper.getItemViewType();

        switch (itemType) {
            case HuaTiPingLunEntity.ITEM_TYPE_HUA_TI_PINGLUN_NORMAL:
                HuaTiPingLunEntity moduleEntity = (HuaTiPingLunEntity) item;
                // 姓名
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView tv_content = helper.getView(R.id.tv_content);
                HuaTiPingLunBean.DataBean mInfoBean = moduleEntity.getmDataBean();
                String username = mInfoBean.getUsername();
                tv_name.setText(username);
                // The time text comes from the yeartime field and is shown as given, with no
                // formatting.
                String yeartime = mInfoBean.getYeartime();
                tv_time.setText(yeartime);
                String content = mInfoBean.getContent();
                tv_content.setText(content);
                break;
            default:
                break;
        }
    }

}
