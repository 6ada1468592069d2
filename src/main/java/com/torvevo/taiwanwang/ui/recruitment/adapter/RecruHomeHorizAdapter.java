/*
 * Adapter for a horizontal strip of Recruitment entries, where each item shows the entry's name
 * and an icon chosen from its numeric id. A caller supplies the list through setChannelList and an
 * optional shared click listener through setOnClickItem. Both should be set before views are
 * created and bound: the listener is attached only when a view is created, and the list is read at
 * bind time without notifying the RecyclerView. Each bound item view carries its Recruitment as
 * its tag, so the shared listener can find the tapped entry with getTag.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Desc 最新招聘
 */
public class RecruHomeHorizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Recruitment> channelList = new ArrayList<Recruitment>();
    private LayoutInflater inflater;
    private Context context;
    private View.OnClickListener onClickItem;

    public RecruHomeHorizAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickItem(View.OnClickListener monClickItem){
        this.onClickItem = monClickItem;
    }

    public void setChannelList(List<Recruitment> channelList) {
        this.channelList = channelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recrui_home_hoviz_item, null);
        RecyclerView.ViewHolder holder = new ViewHolder(view);

        // The listener is attached once per created view, so setting it after views exist does not
        // reach them.
        if (onClickItem != null) {
            view.setOnClickListener(onClickItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing; getItemCount already reports zero in that case.
        if (holder == null || channelList == null || channelList.size() == 0) {
            return;
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Recruitment contents = channelList.get(position);
            viewHolder.itemView.setTag(contents);
            viewHolder.setList(context,contents);
        }
    }

    @Override
    public int getItemCount() {
        return channelList != null ? channelList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every position its own view type, so a holder is only
        // reused for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.gallery_item_title)
        private TextView title;
        @ViewInject(R.id.gallery_item_pic)
        private ImageView mImageView;
        /**
         * The name text comes from getName and the icon from setViewDataChannel, which does
         * nothing for a null entry.
         */
        public void setList(Context context, Recruitment content) {
            title.setText(content.getName());
            setViewDataChannel(title, mImageView, content);
        }
        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    /**
     * 显示频道数据
     *
     * @param title
     * @param mImageView
     * @param object
     */
    private void setViewDataChannel(TextView title, ImageView mImageView,Recruitment object) {
        if (object != null) {
            // Ids 840, 845 and 846 share one icon. Any id outside 840 to 846 sets no image here,
            // so the view keeps whatever image it already had.
            switch (object.getId()) {
                case 840:
                    mImageView.setImageResource(R.mipmap.icon_rec_ie);
                    break;
                case 841:
                    mImageView.setImageResource(R.mipmap.icon_rec_scyx);
                    break;
                case 842:
                    mImageView.setImageResource(R.mipmap.icon_rec_jr);
                    break;
                case 843:
                    mImageView.setImageResource(R.mipmap.icon_rec_sczs);
                    break;
                case 844:
                    mImageView.setImageResource(R.mipmap.icon_rec_fwy);
                    break;
                case 845:
                    mImageView.setImageResource(R.mipmap.icon_rec_ie);
                    break;
                case 846:
                    mImageView.setImageResource(R.mipmap.icon_rec_ie);
                    break;
            }
        }
    }
}
