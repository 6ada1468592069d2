/*
 * Lists circle posts in a RecyclerView, one row per content item, and opens the vote-style post
 * detail screen when a row is tapped. Each row is tagged with its content at bind time. The tap
 * handler reads the post id from that tag and passes it to the activity as the "tid" extra.
 */
package com.torvevo.taiwanwang.ui.quanzi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.quanzi.activity.CircleTieZiListVoteActivity;
import com.torvevo.taiwanwang.ui.quanzi.viewholder.CirlcleTieZiItemViewHolder;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

public class CircleTieZiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held as given by setChannelList; null counts as zero rows.
     */
    private List<YounthContent> mList;
    private View.OnClickListener onClickItem;

    public void setOnClickItem(View.OnClickListener monClickItem) {
        this.onClickItem = monClickItem;
    }

    public void setChannelList(List<YounthContent> mList) {
        this.mList = mList;
    }

    public CircleTieZiItemAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.youth_circle_tiezi_list_item, null);
        RecyclerView.ViewHolder holder = new CirlcleTieZiItemViewHolder(view);
        // This listener is set when the view is created, but onBindViewHolder later sets its own
        // handler on the same view, and that handler takes its place.
        if (onClickItem != null) {
            view.setOnClickListener(onClickItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder != null) {
            // Returns early without binding if the list is null or empty.
            if (mList == null || mList.size() == 0) return;
            if (holder != null) {
                holder.itemView.setOnClickListener(onClickListener);
            }
            if (holder instanceof CirlcleTieZiItemViewHolder) {
                CirlcleTieZiItemViewHolder viewHolder = (CirlcleTieZiItemViewHolder) holder;
                YounthContent contents = mList.get(position);
                viewHolder.itemView.setTag(contents);
                viewHolder.setData(contents, context);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows without a tag are ignored.
            YounthContent content = (YounthContent) v.getTag();
            if (content != null) {
                Intent intent = new Intent(context, CircleTieZiListVoteActivity.class);
                // The id is turned into a string by concatenation, so id 42 becomes "42".
                intent.putExtra("tid", "" + content.getId());
                context.startActivity(intent);
            }
        }
    };

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

}
