/*
 * Feeds a RecyclerView with a post's detail screen, mixing a top vote block and comment rows in
 * one list. The type style of each content item picks its holder: 2 becomes a comment row, and any
 * other value becomes the vote block. Binding tags the row with its content and hands that content
 * to the holder. The vote block also gets the inflater and three action listeners, each of which
 * shows a short toast.
 */
package com.torvevo.taiwanwang.ui.quanzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.quanzi.viewholder.CirlcleTieZiCommentListViewHolder;
import com.torvevo.taiwanwang.ui.quanzi.viewholder.CirlcleTieZiTopVoteViewHolder;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.List;

public class CircleTeiZiDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    public static final String TAG = CircleTeiZiDetailListAdapter.class.getSimpleName();

    /**
     * Holds the caller's list as given; null means an empty list.
     */
    private List<YounthContent> contents;

    public CircleTeiZiDetailListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Despite its name, it replaces the list reference instead of appending, and it does not
     * redraw.
     */
    public void addContents(List<YounthContent> contents) {
        this.contents = contents;
    }

    /**
     * Empties the shared list in place without redrawing.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the list without a null check; RecyclerView asks for a type only when the count is
        // positive, and that requires a non-null list.
        return contents.get(position).getTypeStyle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            // Example: an item with type style 2 gets the comment layout, while 0, 1 or any other
            // value falls to the vote layout in default.
            case 2:
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.youth_circle_tiezi_detail_list_comment, parent, false);
                holder = new CirlcleTieZiCommentListViewHolder(view);
                break;
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.youth_circle_tiezi_detail_vote, parent, false);
                holder = new CirlcleTieZiTopVoteViewHolder(view2);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YounthContent content = getItem(position);
        if (holder != null) {
            // Marks each bound holder as not recyclable, so RecyclerView does not put it back in
            // its pool for reuse.
            holder.setIsRecyclable(false);
        }
        if (holder != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }

        // Tags the row with its content so click handlers can get the item from the view.
        holder.itemView.setTag(content);

        // Dispatch goes by holder class, which matches the type chosen in onCreateViewHolder.
        if (holder instanceof CirlcleTieZiCommentListViewHolder) {
            ((CirlcleTieZiCommentListViewHolder) holder).setData(content, context);
        } else if (holder instanceof CirlcleTieZiTopVoteViewHolder) {
            ((CirlcleTieZiTopVoteViewHolder) holder).setData(inflater, content, context, onClickListenerForwarding, onClickListenerLike, onClickListenerShare);
        }

    }

    /**
     * Returns null when no list is set; a position out of range throws from List.get.
     */
    public YounthContent getItem(int position) {
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    //转载
    private View.OnClickListener onClickListenerForwarding = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.showToast("转载");
        }
    };


    //点赞
    private View.OnClickListener onClickListenerLike = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.showToast("点赞");
        }
    };

    //分享
    private View.OnClickListener onClickListenerShare = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.showToast("分享");
        }
    };
}
