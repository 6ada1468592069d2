/*
 * Adapts activity entries to a RecyclerView whose row layout is chosen from a style string.
 * StyleType.typeTheme maps the style to one of three holder kinds, and an empty or unmatched style
 * falls back to HuoDongViewHolder with the isFromUsercenter flag. onBindViewHolder then dispatches
 * on the holder's runtime class to the matching setData. The list is replaced through
 * setActivityList and cleared in place by removeDataList.
 */
package com.torvevo.taiwanwang.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.HuodongListItem;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.huodong.viewholder.BlueModelListViewHolder;
import com.torvevo.taiwanwang.ui.huodong.viewholder.HuoDongViewHolder;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderMinimal;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderNorm;
import com.torvevo.taiwanwang.ui.huodong.viewholder.RedModelListViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class UserHuodongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

    /**
     * Starts as an empty list, so getItemCount is 0 before setActivityList; a null passed there
     * also gives 0.
     */
    private List<HuodongListItem> activityList = new ArrayList<>();
    /**
     * An empty style selects the default HuoDongViewHolder layout.
     */
    private String style = "";
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Read only when a HuoDongViewHolder is created, so it must be set before rows are built.
     */
    private boolean isFromUsercenter;
    private int testPos;

    public UserHuodongAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setActivityList(List<HuodongListItem> activityList) {
        this.activityList = activityList;
    }

    public void setIsFromUsercenter(boolean isFromUsercenter) {
        this.isFromUsercenter = isFromUsercenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates 0 and 1 by position parity; for example, position 4 gives 0 and position 7
        // gives 1. onCreateViewHolder ignores this value.
        if (position % 2 == 0) {
            testPos = 0;
        } else {
            testPos = 1;
        }
        return testPos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The layout depends only on the style, so every row in one list shares a holder kind.
        if (!TextUtils.isEmpty(style)) {
            if (StyleType.typeTheme(style) == StyleType.HUODONG_Norm) {
                vh = new MyViewHolderNorm(layoutInflater.inflate(R.layout.huodong_item_widescreen, parent, false));

            } else if (StyleType.typeTheme(style) == StyleType.HUODONG_Minimal) {
                vh = new MyViewHolderMinimal(layoutInflater.inflate(R.layout.huodong_item_simple_layout, parent,
                        false));

            } else if (StyleType.typeTheme(style) == StyleType.HUODONG_Templ) {
                vh = new NewsViewTempleHolder(layoutInflater.inflate(R.layout.base_news_item_temple, parent, false));

            } else {
                vh = new HuoDongViewHolder(layoutInflater.inflate(R.layout.item_userhuodong, parent, false),
                        isFromUsercenter);
            }
        } else {
            vh = new HuoDongViewHolder(layoutInflater.inflate(R.layout.item_userhuodong, parent, false),
                    isFromUsercenter);
        }
        return vh;
    }

    public HuodongListItem getItem(int position) {
        return activityList != null ? activityList.get(position) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Each bound holder is marked non-recyclable, so RecyclerView creates new holders
            // instead of reusing them.
            holder.setIsRecyclable(false);
        }
        HuodongListItem huodongListItem = getItem(position);
        if (huodongListItem != null) {
            // Dispatch goes by the holder's class because the view types do not identify the
            // layout.
            if (holder instanceof HuoDongViewHolder) {
                ((HuoDongViewHolder) holder).setData(huodongListItem, context);

            } else if (holder instanceof MyViewHolderNorm) {
                ((MyViewHolderNorm) holder).setData(huodongListItem, context);
            } else if (holder instanceof MyViewHolderMinimal) {
                ((MyViewHolderMinimal) holder).setData(huodongListItem, context);
            } else if (holder instanceof NewsViewTempleHolder) {
                ((NewsViewTempleHolder) holder).setHuodDongData(context, huodongListItem);
            } else if (holder instanceof RedModelListViewHolder) {
                ((RedModelListViewHolder) holder).setData(huodongListItem, context);
            } else if (holder instanceof BlueModelListViewHolder) {
                ((BlueModelListViewHolder) holder).setData(huodongListItem, context);
            }
        }
    }

    @Override
    public int getItemCount() {
        return activityList != null ? activityList.size() : 0;
    }


    /**
     * Clears the stored list object itself, which is the same list passed to setActivityList; the
     * view is not notified.
     */
    public void removeDataList() {
        if (activityList != null)
            activityList.clear();
    }

}
