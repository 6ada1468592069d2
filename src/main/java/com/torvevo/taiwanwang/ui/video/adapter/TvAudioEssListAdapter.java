/*
 * Shows a list of Content items as either video rows or audio rows in a RecyclerView. The kind of
 * row is fixed for the whole adapter by setType and is read only when holders are created, so
 * setType must come before the first layout. setEssList appends to the list, and clearList empties
 * it. Neither notifies the view. setCurrentId marks one item as now playing. Its row shows the
 * play-state label in place of the publish date and play count.
 */
package com.torvevo.taiwanwang.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TvAudioEssListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface{

    private LayoutInflater inflater;
    private ArrayList<Content> essList;
    private int type; //1视频2音频
    /**
     * 0 means no item is playing, so no row is marked even when a Content has id 0.
     */
    private int currentId;

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public TvAudioEssListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Content getItem(int position){
        // Returns null when no list was ever set. A position past the end throws
        // IndexOutOfBoundsException.
        return essList!=null?essList.get(position):null;
    }

    /**
     * Appends to the list rather than replacing it, so use clearList first to show a fresh page. A
     * null or empty argument only makes sure the list exists.
     */
    public void setEssList(ArrayList<Content> messList) {
        if (essList == null) {
            essList = new ArrayList<>();
        }
        if (messList != null && messList.size() > 0) {
            essList.addAll(messList);
        }
    }

    public void clearList() {
        if (essList != null) {
            essList.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	View view = null;
        RecyclerView.ViewHolder holder = null;
        // The choice rests on the adapter's type, not on viewType, so every holder has the same
        // kind. Holders made before a later setType call keep their old layout.
        switch (type) {
            case 1:
                view = inflater.inflate(R.layout.fragment_videorel_list_item, null);
                // Passing true makes the holder run xUtils injection. Without it, the annotated
                // fields would stay null and setData would fail.
                holder = new VideoEssHolder(view,true);
                break;
            case 2:
                view = inflater.inflate(R.layout.audio_channel_item, null);
                holder = new AudioEssHolder(view,true);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_videorel_list_item, null);
                holder = new VideoEssHolder(view,true);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	// Binding is chosen by holder class, so each row kind fills its own views from the same
    	// Content.
    	if (holder instanceof VideoEssHolder) {
    		((VideoEssHolder) holder).setData(getItem(position));
		}else if (holder instanceof AudioEssHolder) {
			((AudioEssHolder)holder).setData(getItem(position));
		}
    }

    @Override
    public int getItemCount() {
        return essList==null?0:essList.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    public class VideoEssHolder extends RecyclerView.ViewHolder{

        @ViewInject(R.id.videolist_title)
        private TextView title;
        @ViewInject(R.id.videolist_img)
        private ImageView img;
        @ViewInject(R.id.videolist_playstate)
        private TextView play_state;
        @ViewInject(R.id.videolist_time)
        private TextView duration;
        @ViewInject(R.id.videolist_play)
        private TextView play_count;
        
        /**
         * When isNeed is false nothing is injected, and setData would then hit null views.
         */
        public VideoEssHolder(View itemView,boolean isNeed) {
            super(itemView);
            if(isNeed)
            	x.view().inject(this, itemView);
        }
        
        public void setData(Content content){
        	if (content != null) {
                title.setText(content.getTitle());

                // Only the row whose id equals currentId shows the play state. The date and count
                // are hidden there, so a rebind is needed after currentId changes.
                if (currentId!=0 && currentId == content.getId()) {
                    play_state.setVisibility(View.VISIBLE);
                    duration.setVisibility(View.GONE);
                    play_count.setVisibility(View.GONE);
                } else {
                    play_state.setVisibility(View.GONE);
                    duration.setVisibility(View.VISIBLE);
                    play_count.setVisibility(View.VISIBLE);
                    // Only a time longer than 11 characters is cut to its first 10. For example, a
                    // 19-character value keeps characters 0 to 9, while one of exactly 11 is shown
                    // whole. A null time is shown as the text null, because string concatenation
                    // turns it into that.
                    if (content.getPublishTime()!=null&&content.getPublishTime().length()>11) {
                        duration.setText(content.getPublishTime().substring(0,10));
                    }else{
                        duration.setText(""+content.getPublishTime());
                    }
                    play_count.setText("" + content.getPlayCount());
                }
                // The image is loaded for every non-null item, playing or not, using the options
                // from ImageLoaderInterface.
                imageLoader.displayImage(content.getImgUrl(), img, options);
            }
        }
    }

    public class AudioEssHolder extends RecyclerView.ViewHolder{

        @ViewInject(R.id.title)
        private TextView title;
        @ViewInject(R.id.playstate)
        private TextView play_state;
        @ViewInject(R.id.duration)
        private TextView duration;
        @ViewInject(R.id.play_count)
        private TextView play_count;


        public AudioEssHolder(View itemView,boolean isNeed) {
            super(itemView);
            if(isNeed)
            	x.view().inject(this, itemView);
        }
        
        /**
         * Follows the same rules as the video row for currentId, the date cut and the play count,
         * but this row has no image to load.
         */
        public void setData(Content content){
            if (content != null) {
                title.setText(content.getTitle());

                if (currentId!=0 && currentId == content.getId()) {
                    play_state.setVisibility(View.VISIBLE);
                    duration.setVisibility(View.GONE);
                    play_count.setVisibility(View.GONE);
                } else {
                    play_state.setVisibility(View.GONE);
                    duration.setVisibility(View.VISIBLE);
                    play_count.setVisibility(View.VISIBLE);
                    if (content.getPublishTime()!=null&&content.getPublishTime().length()>11) {
                        duration.setText(content.getPublishTime().substring(0,10));
                    }else{
                        duration.setText(""+content.getPublishTime());
                    }
                    play_count.setText("" + content.getPlayCount());
                }
            }
        }
    }
}
