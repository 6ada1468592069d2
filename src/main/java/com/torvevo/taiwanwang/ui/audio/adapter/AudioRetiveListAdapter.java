/*
 * Shows related audio items, each row with the title, duration and image of a Content. Images are
 * loaded through the imageLoader and options that come from ImageLoaderInterface. setAudioList
 * fills the list, and each row's click listener is attached when its ViewHolder is created, so
 * setItemClickListener must be called before rows are created.
 */
package com.torvevo.taiwanwang.ui.audio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.audio.fragment.AudioRelativeFragment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class AudioRetiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {


    private List<Content> audioList;
    private LayoutInflater inflater;
    private AudioRelativeFragment.ItemOnClickListener itemClickListener;

    public AudioRetiveListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The first call keeps the caller's list itself, and the freshly created ArrayList is
     * discarded. Later calls then addAll into that same caller list, and a null argument on a
     * later call throws. It never notifies, so the caller must refresh the view.
     */
    public void setAudioList(List<Content> mvideoList) {
        if (audioList == null) {
            audioList = new ArrayList<>();
            audioList = mvideoList;
        } else {
            audioList.addAll(mvideoList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the root's layout parameters from the row layout
        // are not applied.
        View view = inflater.inflate(R.layout.fragment_audiorel_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Content content = audioList.get(position);
        if (content != null) {
            // The Content is stored as the row layout's tag, so the click listener can find the
            // tapped item.
            holder.rel.setTag(content);
            //设置布局
            holder.title.setText(content.getTitle());
            holder.duration.setText(content.getDuration());
            imageLoader.displayImage(content.getImgUrl(), holder.img, options);
        }
    }

    @Override
    public int getItemCount() {
        return audioList == null ? 0 : audioList.size();
    }

    /**
     * 设置item点击监听
     *
     * @param itemClickListener
     */
    public void setItemClickListener(AudioRelativeFragment.ItemOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RatioImageView img;
        private TextView title;
        private TextView duration;
        private RelativeLayout rel;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_one);
            img = (RatioImageView) itemView.findViewById(R.id.image_one);
            duration = (TextView) itemView.findViewById(R.id.duration_item_one);
            rel = (RelativeLayout) itemView.findViewById(R.id.layout_audio_one);
            // The listener is read only at construction, so holders created before
            // setItemClickListener have no click handling.
            if (itemClickListener != null)
                rel.setOnClickListener(itemClickListener);
        }
    }

}
