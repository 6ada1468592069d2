/*
 * Lists topics as "#title#" rows that the user can toggle. The host passes in the selected topics
 * through setTopicMap, keyed by topic id, and each bind colours a row blue if its id is a key and
 * black if not. A tap never edits the map itself. It asks the CBListener to add or remove the
 * topic, so a row's colour only changes when that row is bound again.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.fabu.bean.IndexTopicBean;
import com.torvevo.taiwanwang.ui.fabu.listener.CBListener;

import java.util.List;
import java.util.Map;

public class SelectHuaTiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private CBListener mCBListener;
    /**
     * Read on every bind and every tap. The host must change this same map, or call setTopicMap
     * again, for its changes to show.
     */
    private Map<String,String> topicSelectData;
    public SelectHuaTiAdapter(List<MultiItemEntity> data, CBListener mCBListener) {
        super(data);
        addItemType(SelectHuaTiEntity.ITEM_TYPE_SELECT_TOPIC_RESULT, R.layout.item_select_topic);
        this.mCBListener = mCBListener;
    }

    public void setTopicMap(Map<String,String> topicSelectData){
        this.topicSelectData = topicSelectData;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = helper.getItemViewType();
        switch (itemType){
            case SelectHuaTiEntity.ITEM_TYPE_SELECT_TOPIC_RESULT:
                TextView tvTopicTitle = helper.getView(R.id.tv_topic_title);
                SelectHuaTiEntity selectHuaTiEntity = (SelectHuaTiEntity) item;
                final IndexTopicBean.DataBean dataBean = selectHuaTiEntity.getmDataBean();
                String title = dataBean.getTitle();
                // A title "news" is shown as "#news#". A null title would show as "#null#" through
                // string concatenation.
                String endTitle = "#"+title+"#";
                tvTopicTitle.setText(endTitle);
                final LinearLayout llSelectTopic = helper.getView(R.id.ll_select_topic);

                //设置用户选中的话题，字体设置蓝色
                if(topicSelectData != null){
                    if (topicSelectData.containsKey(dataBean.getNid())){
                        tvTopicTitle.setTextColor(mContext.getResources().getColor(R.color.blue));
                    }else {
                        tvTopicTitle.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                }

                llSelectTopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap removes the topic when it is selected, else adds it.
                        if (topicSelectData != null && topicSelectData.size() > 0){
                            if (!topicSelectData.containsKey(dataBean.getNid())){
                                mCBListener.onClickCBListener(dataBean.getNid(),dataBean.getTitle());
                            }else {
                                mCBListener.removeCBKeyListener(dataBean.getNid());
                            }
                        }else {
                            // An unset or empty map means nothing is selected yet, so the tap
                            // always adds the topic.
                            mCBListener.onClickCBListener(dataBean.getNid(),dataBean.getTitle());
                        }
                    }
                });

                break;

        }
    }
}
