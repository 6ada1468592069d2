/*
 * Shows filter groups in a RecyclerView, each ConditionItem drawn as a title above a TagFlowLayout
 * of ConditionBean tags. Selections are collected in conditionData as single-entry maps from a
 * group title to that group's selected beans. On each selection change, distinctData first drops
 * the stored map for that title, then a new map is appended. As a result, getConditionData holds
 * the latest choice per group. setmMaxSelect must be called before rows are bound to change the
 * per-group limit, which otherwise is 2.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.bean.ConditionBean;
import com.torvevo.taiwanwang.ui.recruitment.bean.ConditionItem;
import com.torvevo.taiwanwang.ui.recruitment.listener.ScreenClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecruitScreenAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity
        , BaseViewHolder> {

    /**
     * Zero or below means convert falls back to 2 selections per group.
     */
    private int mMaxSelect = 0;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds at most one map per title, because each selection change removes the old map before
     * adding the new one.
     */
    private List<Map<String, List<ConditionBean>>> conditionData = new ArrayList<>();
    private ScreenClickListener mScreenClickListener;


    public RecruitScreenAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        mContext = context;
        // Registers the layout for item type 1, the only type convert handles.
        addItemType(1, R.layout.item_recruitment_screen);
        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    public void setmMaxSelect(int mMaxSelect) {
        this.mMaxSelect = mMaxSelect;
    }

    public void setmScreenClickListener(ScreenClickListener mScreenClickListener) {
        this.mScreenClickListener = mScreenClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Items of type 1 must be ConditionItem instances, or this cast throws.
                final ConditionItem conditionItem = (ConditionItem) item;
                final List<ConditionBean> conditionList = conditionItem.getConditionList();

                TextView tvTile = helper.getView(R.id.tv_title);
                tvTile.setText(conditionItem.getTitle());
                final TagFlowLayout flowLayout = helper.getView(R.id.tfl_grid);
                if (mMaxSelect > 0) {
                    flowLayout.setMaxSelectCount(mMaxSelect);
                } else {
                    flowLayout.setMaxSelectCount(2);
                }
                TagAdapter<ConditionBean> mTagAdapter = new TagAdapter<ConditionBean>(conditionList) {
                    @Override
                    public View getView(FlowLayout parent, int position, ConditionBean conditionBean) {
                        // Inflating against flowLayout without attaching keeps the tag layout's
                        // own params.
                        TextView textView = (TextView) inflater.inflate(R.layout.item_recruit_screen_layout, flowLayout, false);
                        textView.setText(conditionBean.getName());
                        return textView;
                    }
                };
                flowLayout.setAdapter(mTagAdapter);
                flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // A fresh map and list on each change keep earlier stored results
                        // untouched.
                        Map<String, List<ConditionBean>> map = new HashMap<>();
                        List<ConditionBean> list = new ArrayList<>();
                        //去除已经选择过的条件
                        distinctData(conditionItem.getTitle());
                        // selectPosSet holds positions in conditionList, so {0, 2} yields the
                        // first and third beans; an empty set stores the title with an empty list.
                        for (Integer integer : selectPosSet) {
                            ConditionBean conditionBean = conditionList.get(integer);
                            list.add(conditionBean);

                        }
                        map.put(conditionItem.getTitle(), list);
                        conditionData.add(map);
                    }
                });
                break;
        }
    }

    /**
     * Removes the stored map keyed by keyTitle so the next addition replaces it.
     */
    public void distinctData(String keyTitle) {
        for (int i = 0; i < conditionData.size(); i++) {
            Map<String, List<ConditionBean>> stringListMap = conditionData.get(i);
            boolean b = stringListMap.containsKey(keyTitle);
            if (b) {
                conditionData.remove(i);
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later selections and their edits
     * affect the adapter.
     */
    public List<Map<String, List<ConditionBean>>> getConditionData() {
        return conditionData;
    }
}
