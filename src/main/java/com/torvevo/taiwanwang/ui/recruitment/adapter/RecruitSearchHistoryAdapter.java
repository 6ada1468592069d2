/*
 * Lists search-history entries in a RecyclerView, one row per Recruitment showing only its name.
 * The list is taken by reference through setList and cleared in place by clearList; neither calls
 * notifyDataSetChanged. Each bound row gets its Recruitment as tag and the adapter's click
 * listener, whose body is empty.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 【我要求职】搜索记录
 */
public class RecruitSearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Recruitment> channelList;
    private View.OnClickListener onClickItem;
    private LayoutInflater inflater;
    private Context context;

    public void setList(List<Recruitment> channelList) {
        this.channelList = channelList;
    }

    public void clearList() {
        // Clears in place, which also empties the list the caller passed to setList.
        if (channelList != null && channelList.size() > 0) {
            this.channelList.clear();
        }
    }

    public RecruitSearchHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params of the row layout.
        View view = inflater.inflate(R.layout.recuit_search_item_history, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null or empty list nothing is bound.
        if (holder != null && channelList != null && channelList.size() != 0) {
            if (null != holder)
                holder.itemView.setOnClickListener(onClickListener);
            if (holder instanceof ViewHolder) {
                ViewHolder mHolder = ((ViewHolder) holder);
                Recruitment a_item = channelList.get(position);
                mHolder.itemView.setTag(a_item);
                mHolder.setList(context, a_item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return channelList != null ? channelList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_keyword)
        private TextView tv_keyword;
        private Context context;

        public void setList(Context context, Recruitment content) {
            this.context = context;
            // content must not be null here; only its name is displayed.
            tv_keyword.setText(content.getName());
        }

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
