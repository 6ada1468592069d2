/*
 * Shows a list of related videos in a RecyclerView, each row holding a title, a duration, a play
 * count and an image loaded through ImageLoaderInterface's imageLoader. setVideoList appends
 * items. Each holder attaches the click listener to its rel container when the holder is created,
 * and each bind stores the row's Content as that container's tag, so the listener can find the
 * tapped item. Because the listener is picked up only at creation, setItemClickListener must be
 * called before the RecyclerView creates its holders.
 */
package com.torvevo.taiwanwang.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.video.fragment.VideoRelativeFragment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class VideoRetiveListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    private List<Content> videoList;

    private LayoutInflater inflater;

    private VideoRelativeFragment.ItemOnClickListener itemClickListener;

    public VideoRetiveListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends rather than replaces, and does not notify the view. The argument must not be null,
     * since ArrayList.addAll throws NullPointerException on null.
     */
    public void setVideoList(List<Content> mvideoList) {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        videoList.addAll(mvideoList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null parent means the row's XML layout parameters are not applied to the root.
        View view = inflater.inflate(R.layout.fragment_videorel_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = ((ViewHolder) viewHolder);
        Content content = videoList.get(position);
        if (content != null) {
            // The tag is rewritten on every bind, so a recycled row always points its listener at
            // the item it shows now.
            holder.rel.setTag(content);
            holder.title.setText(content.getTitle());
            // The duration is shown as the Content returns it, with no formatting.
            holder.time.setText(content.getDuration());
            holder.play_count.setText("" + content.getPlayCount());
            imageLoader.displayImage(content.getImgUrl(), holder.img, options);
        }
    }

    @Override
    public int getItemCount() {
        return videoList != null ? videoList.size() : 0;
    }

    public void setItemClickListener(VideoRelativeFragment.ItemOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This is an inner class, so it can read the adapter's current itemClickListener when each
     * holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, time, play_count;
        private ImageView img;
        private RelativeLayout rel;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.videolist_title);
            img = (ImageView) itemView.findViewById(R.id.videolist_img);
            time = (TextView) itemView.findViewById(R.id.videolist_time);
            play_count = (TextView) itemView.findViewById(R.id.videolist_play);
            rel = (RelativeLayout) itemView.findViewById(R.id.rel);
            // A holder created while no listener is set stays without a click handler for its
            // whole life.
            if (itemClickListener != null) {
                rel.setOnClickListener(itemClickListener);
            }
        }
    }
}
