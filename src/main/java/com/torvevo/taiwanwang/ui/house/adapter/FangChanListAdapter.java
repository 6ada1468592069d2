/*
 * Shows a list of Content items in a RecyclerView, one inflated row per item with a title, an
 * intro, an optional image and a video marker. addContents appends items, setContentList replaces
 * the list reference and clear empties the list. None of these calls notifies the RecyclerView, so
 * a refresh must be requested separately. The parent's context is captured when a row is created
 * and reused for image loading during binding.
 */
package com.torvevo.taiwanwang.ui.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.house.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FangChanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = FangChanListAdapter.class.getSimpleName();
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView calls before any bind.
     */
    private Context context;
    private List<Content> contents;

    public FangChanListAdapter() {
    }

    /**
     * Creates the backing list on first use, then appends. A null argument still leaves an empty
     * list in place.
     */
    public void addContents(List<Content> contents) {
        if (this.contents == null) {
            this.contents = new ArrayList<>();
        }
        if (contents != null) {
            this.contents.addAll(contents);
        }
    }

    /**
     * Empties the list in place, so a list passed to setContentList is also emptied for any other
     * code that holds it.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.fangchan_list_itemnew, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Content c = getItem(position);
        // Rows whose image URL is null or "" hide the image view. Other rows set it visible again
        // because holders are recycled.
        if (TextUtils.isEmpty(c.getImgUrl())) {
            holder.img_Head.setVisibility(View.GONE);
        } else {
            holder.img_Head.setVisibility(View.VISIBLE);
            GlideUtils.loaderImage(context, c.getImgUrl(), holder.img_Head);
        }

        holder.txt_Title.setText(c.getTitle());
        holder.content.setText(c.getIntro());
        holder.img_Head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both branches are needed because a recycled holder may still show the icon from an
        // earlier video item.
        if (c.isVideo()){
            holder.img_video.setVisibility(View.VISIBLE);
        }else {
            holder.img_video.setVisibility(View.GONE);
        }

    }

    public Content getItem(int position) {
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    /**
     * Keeps the caller's list by reference, so later addContents calls append to that same list.
     */
    public void setContentList(List<Content> contentList) {
        this.contents = contentList;
    }

    /**
     * The fields are filled by xUtils injection in the constructor, matched by the resource ids in
     * the annotations.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.news_item_txt_title)
        public TextView txt_Title;
        @ViewInject(R.id.content)
        public TextView content;
        @ViewInject(R.id.delete_ornot_history)
        public ImageView delete_ornot_history;
        @ViewInject(R.id.news_image_view)
        public ImageView img_Head;
        @ViewInject(R.id.news_list_item_video_icon)
        public ImageView img_video;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

    }
}
