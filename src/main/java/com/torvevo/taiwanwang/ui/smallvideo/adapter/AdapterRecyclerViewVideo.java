/*
 * Lists short videos, one JZVideoPlayer per row, set up with the video's url and title and showing
 * its screenshot as a thumbnail. The image loader and display options come from
 * ImageLoaderInterface. Data is appended page by page through setContentList, and removeAllList
 * empties the list.
 */
package com.torvevo.taiwanwang.ui.smallvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.jzvd.JZVideoPlayer;
import com.torvevo.taiwanwang.ui.smallvideo.bean.VideoListContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频列表：每行一个播放器（封面、标题），取到播放地址后可以播放
 */
public class AdapterRecyclerViewVideo extends RecyclerView.Adapter<AdapterRecyclerViewVideo.ViewHolder> implements ImageLoaderInterface {

    /**
     * Never null: pages are added to this one list, and getContentList returns the list itself,
     * not a copy.
     */
    private List<VideoListContent> contentList = new ArrayList<VideoListContent>();
    private LayoutInflater inflater;

    public AdapterRecyclerViewVideo(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public List<VideoListContent> getContentList() {
        return contentList;
    }

    /**
     * 追加一页
     */
    public void setContentList(List<VideoListContent> list) {
        // A null page is skipped, but the adapter is still notified, so the rows redraw either
        // way.
        if (list != null) {
            contentList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeAllList() {
        // Only empties the list; no change is reported to the RecyclerView here.
        contentList.clear();
    }

    @Override
    public long getItemId(int position) {
        // Uses the content's own id rather than its position.
        return contentList.get(position).getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.smallvideo_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoListContent content = contentList.get(position);
        // Each bind sets up the reused player again with this row's url and title in list mode, so
        // a recycled row does not keep the previous video.
        holder.player.setUp(content.getUrl(), JZVideoPlayer.SCREEN_WINDOW_LIST, content.getTitle());
        // Loads the screenshot into the player's thumbnail view using the shared loader and
        // options.
        imageLoader.displayImage(content.getVideoScreenshot(), holder.player.thumbImageView, options);
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        JZVideoPlayer player;

        ViewHolder(View itemView) {
            super(itemView);
            // The player is looked up once per holder and reused on every bind.
            player = (JZVideoPlayer) itemView.findViewById(R.id.videoplayer);
        }
    }
}
