/*
 * Renders Content rows the same way as the plain list adapter and adds an edit mode. In edit mode
 * each row shows a delete icon, and a click on it goes to the registered MyOnItemClickListener
 * with the row's position. setEditable only changes the flag, and rows pick it up on their next
 * bind, so the caller must refresh the list after toggling it. getContents returns the live
 * backing list rather than a copy. addContents appends items, setContentList replaces the list by
 * reference, and neither notifies the view.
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
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FangChanListHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = FangChanListHistoryAdapter.class.getSimpleName();
    private Context context;
    private List<Content> contents;
    /**
     * False by default, so delete icons start hidden.
     */
    private boolean isEditable=false;

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    /**
     * Must be set before any delete icon can be clicked, because the click handler calls it
     * directly.
     */
    private MyOnItemClickListener listener;
    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }
    public List<Content> getContents() {
        return contents;
    }

    /**
     * Creates the backing list on first use, then appends. A null argument still leaves an empty
     * list.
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
     * Clears in place, which also empties a list handed in through setContentList.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fangchan_list_itemnew, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Content c = getItem(position);
        // Visibility is reset on every bind so that recycled holders follow the current edit mode.
        if(isEditable) {
            holder.delete_ornot_history.setVisibility(View.VISIBLE);
        }else{
            holder.delete_ornot_history.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind and captures the position being bound.
        // For example, a click on the third row passes 2.
        holder.delete_ornot_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        // A null or empty image URL hides the image. Otherwise the image is shown again, since the
        // holder may be recycled from a row without one.
        if (TextUtils.isEmpty(c.getImgUrl())){
            holder.img_Head.setVisibility(View.GONE);
        }else{
            holder.img_Head.setVisibility(View.VISIBLE);
            holder.img_Head.setTag(c.getImgUrl());
            GlideUtils.loaderImage(context, c.getImgUrl(), holder.img_Head);
        }

        holder.txt_Title.setText(c.getTitle());
        holder.content.setText(c.getIntro());
        holder.img_Head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both branches are needed so that a recycled holder does not keep an earlier video icon.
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
     * Stores the caller's list by reference, so getContents and clear act on that same object.
     */
    public void setContentList(List<Content> contentList) {
        this.contents = contentList;
    }

    /**
     * The fields are injected by xUtils in the constructor, using the resource ids in the
     * annotations.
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
