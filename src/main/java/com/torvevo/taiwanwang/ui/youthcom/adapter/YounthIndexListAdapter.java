/*
 * RecyclerView adapter for the youth section's main feed. It keeps a growing list of YounthContent
 * and picks a holder per item from its content type: gallery, video, or a news template for
 * everything else. Bound rows carry their content in the view tag. One shared click listener reads
 * that tag and opens the item's detail URL in a web page. The adapter also supplies margins and
 * visibility for a horizontal divider decoration.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.viewholder.YounthImagesViewHolder;
import com.torvevo.taiwanwang.ui.youthcom.viewholder.YounthNewsViewHolder;
import com.torvevo.taiwanwang.ui.youthcom.viewholder.YounthVideoViewHolder;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.FlexibleDividerDecoration;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter serves as the paint, visibility and margin provider for FlexibleDividerDecoration
 * and HorizontalDividerItemDecoration. The decoration asks it about each position while drawing
 * dividers.
 */
public class YounthIndexListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlexibleDividerDecoration.PaintProvider,
        FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {
    public static final String TAG = YounthIndexListAdapter.class.getSimpleName();
    private Activity context;
    private final LayoutInflater inflater;
    /**
     * The list is null until the first addContents call. getItem and getItemCount treat null as
     * empty.
     */
    private List<YounthContent> contents;


    public YounthIndexListAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * Appends to the existing list and does not replace it, which suits paged loading. The list is
     * created on first use. A null argument adds nothing. No notify call is made, so the caller
     * must refresh the RecyclerView.
     */
    public void addContents(List<YounthContent> contents) {
        if (this.contents == null) {
            this.contents = new ArrayList<>();
        }
        if (contents != null) {
            this.contents.addAll(contents);
        }
    }


    /**
     * Empties the list in place and keeps the same list object, so later addContents calls append
     * to it.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    /**
     * The content type doubles as the view type. This is only called for positions below
     * getItemCount, so contents is non-null here.
     */
    @Override
    public int getItemViewType(int position) {
        YounthContent content = contents.get(position);
        return content.getContentType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // Only the gallery and video types get their own layouts and holders.
            case YounthContent.Gelley_Type:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.younth_base_photoset_item, parent, false);
                holder = new YounthImagesViewHolder(view);
                break;
            case YounthContent.Video_Type:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.younth_video_list_item, parent, false);
                holder = new YounthVideoViewHolder(videoView);
                break;
            default:
                // Every other content type shares the news template, and viewType is passed on so
                // the holder can adapt the row to it.
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.younth_base_news_item_info_temple, parent, false);
                holder = new YounthNewsViewHolder(view2, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final YounthContent content = getItem(position);
        if (holder != null) {
            // Rows are marked non-recyclable, so RecyclerView will not reuse this holder for
            // another position.
            holder.setIsRecyclable(false);
        }
        if (holder != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
        // The content is stored as the view tag so the shared click listener can find which item
        // was tapped.
        holder.itemView.setTag(content);

        // The holder class decides which binding method runs, matching the choice made in
        // onCreateViewHolder.
        if (holder instanceof YounthNewsViewHolder) {
            ((YounthNewsViewHolder) holder).setData(content, this.context);
        } else if (holder instanceof YounthImagesViewHolder) {
            ((YounthImagesViewHolder) holder).setDataYounth(content, this.context);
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
     * One listener instance is shared by every row and reads the tapped item from the view tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            YounthContent content = (YounthContent) tag;
            // Nothing happens when the row has no content or the detail URL is null or empty.
            if (content == null || TextUtils.isEmpty(content.getUrlDetail())) {
            } else {
                // The detail URL opens through OpenHandler.openWeb, with the activity context and
                // the value 1 passed as-is.
                OpenHandler.openWeb(context, content.getUrlDetail(), 1);
            }
        }
    };

    /**
     * Dividers are inset 8 dp on the left, converted to pixels for the current screen density.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8f);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8f);
    }

    /**
     * Always returns false, so no divider is hidden. The position is printed to standard output on
     * every call.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        boolean hide = false;
        System.out.println("打印position" + position);
        if (null != contents && contents.size() == 0) {
        }
        return hide;
    }

    /**
     * Returns null for every position.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        return null;
    }

}
