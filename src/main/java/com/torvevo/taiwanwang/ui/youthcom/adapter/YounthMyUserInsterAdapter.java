/*
 * RecyclerView adapter for the list of people a user follows or is interested in. Every item is
 * inflated from younth_myindex_interser_item_list and bound by YounthUserMyInsterHolder, whatever
 * its content type. Tapping a row posts the row's YounthContent on the event bus as a
 * MyUserInfoBus event and then starts TAHomeActivity.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyUserInfoBus;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.TAHomeActivity;
import com.torvevo.taiwanwang.ui.youthcom.viewholder.YounthUserMyInsterHolder;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.List;

public class YounthMyUserInsterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = YounthMyUserInsterAdapter.class.getSimpleName();

    private Context context;
    private final LayoutInflater inflater;
    private List<YounthContent> contents;


    public YounthMyUserInsterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference without copying it or notifying the view, so both sides
     * share one list.
     */
    public void addContents(List<YounthContent> contents) {
        this.contents = contents;
    }

    public void clear() {
        if (contents != null) {
            contents.clear();
        }


    }

    /**
     * The content type is still reported as the view type. Only the pool of reusable holders is
     * split by it, because every type builds the same holder.
     */
    @Override
    public int getItemViewType(int position) {
        YounthContent content = contents.get(position);
        return content.getContentType();
    }

    /**
     * viewType is ignored here. Every item gets the same layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View imgTextView = LayoutInflater.from(parent.getContext()).inflate(R.layout.younth_myindex_interser_item_list, parent, false);
        holder = new YounthUserMyInsterHolder(imgTextView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final YounthContent content = getItem(position);

        if (holder != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
        // The tag carries the content to the click listener below.
        holder.itemView.setTag(content);

        if (holder instanceof YounthUserMyInsterHolder) {
            ((YounthUserMyInsterHolder) holder).setData(content, this.context);
        }
    }

    public YounthContent getItem(int position) {
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    /**
     * The tapped content is not put into the Intent. It travels through
     * EventBusUtil.postMyUserInfo, which is posted before the activity starts. A row with no
     * content tag does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            YounthContent content = (YounthContent) tag;

            if (content == null) {

            } else {

                EventBusUtil.postMyUserInfo(new MyUserInfoBus(MyUserInfoBus.TYPE_MY_USER_INFO, content));
                context.startActivity(new Intent(context, TAHomeActivity.class));

            }


        }
    };


}
