/*
 * RecyclerView adapter for a user's own post list. It holds a list of YounthContent handed in by
 * the caller. Image and text items use youth_myindext_list_item with YounthUserMyIndexViewHolder.
 * Video items use younth_video_list_item with YounthVideoViewHolder. Each row carries its content
 * in the view tag. A shared click listener opens the item's detail URL in a web page.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.viewholder.YounthUserMyIndexViewHolder;
import com.torvevo.taiwanwang.ui.youthcom.viewholder.YounthVideoViewHolder;

import java.util.List;

public class YounthMyUserIndexListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = YounthMyUserIndexListAdapter.class.getSimpleName();
    private Activity context;
    private final LayoutInflater inflater;
    private List<YounthContent> contents;

    public YounthMyUserIndexListAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and does not copy it. The adapter and the caller share one list,
     * and clear() empties the caller's list too. No notify call is made here.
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
     * The content type serves as the view type. It is only called for valid positions, when
     * contents is non-null.
     */
    @Override
    public int getItemViewType(int position) {
        YounthContent content = contents.get(position);
        return content.getContentType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Image posts and text posts share one layout and one holder class.
            case YounthContent.ITEM_TYPE_IMG:  //图文
            case YounthContent.ITEM_TYPE_TEXT:
                View imgTextView = LayoutInflater.from(parent.getContext()).inflate(R.layout.youth_myindext_list_item, parent, false);
                holder = new YounthUserMyIndexViewHolder(imgTextView);
                break;


            // The video case inflates the same video row layout the main feed uses.
            case YounthContent.ITEM_TYPE_VIDEO:  //视频
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.younth_video_list_item, parent, false);
                holder = new YounthVideoViewHolder(videoView);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final YounthContent content = getItem(position);

        if (holder != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
        holder.itemView.setTag(content);

        // Binding follows the holder class created in onCreateViewHolder.
        if (holder instanceof YounthUserMyIndexViewHolder) {
            ((YounthUserMyIndexViewHolder) holder).setData(content, this.context);
        } else if (holder instanceof YounthVideoViewHolder) {
            ((YounthVideoViewHolder) holder).setData(content, this.context);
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
     * Tapping a row opens its detail URL only when the tag holds content with a non-empty URL.
     * Otherwise the tap is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            YounthContent content = (YounthContent) tag;
            if (content != null && !TextUtils.isEmpty(content.getUrlDetail())) {
                OpenHandler.openWeb(context, content.getUrlDetail(), 1);
            }
        }
    };
}
