/*
 * Binds one vote-list row with a title, image, time range or status badge, from either a Vote or a
 * Content. Both binders pick the badge drawable from a status value of -1, 1 or 0. Any other
 * status leaves whatever drawable an earlier bind set.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Vote;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoteListItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.vote_title)
    private TextView title;

    @ViewInject(R.id.vote_image)
    private ImageView image;

    @ViewInject(R.id.vote_time)
    private TextView vote_time;

    @ViewInject(R.id.vote_state_icon)
    private ImageView icon;
    /**
     * Set only by the two-argument constructor and stays null with the one-argument one.
     */
    private Resources resources;
    public VoteListItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
    public  VoteListItemViewHolder(View itemView, Context context){
        super(itemView);
        x.view().inject(this, itemView);
        resources = context.getResources();
    }

    public void setData(Context context, Vote vote){
        title.setText(vote.getTitle());
        // Both times drop their last three characters before being shown; a null time makes this
        // throw, and so does one shorter than three characters.
        String startTime = vote.getStartTime().substring(0,vote.getStartTime().length()-3);
        String endstrat = vote.getEndTime().substring(0,vote.getEndTime().length()-3);
        // The two trimmed times are joined with "至" into one range label.
        vote_time.setText(startTime+"至"+endstrat);

        GlideUtils.loaderImage(context, vote.getImage(), image);
        if(vote.getStatus() == -1){
            icon.setImageResource(R.mipmap.willstart);
        }else if(vote.getStatus() == 1){
            icon.setImageResource(R.mipmap.playing);
        }else if(vote.getStatus() == 0){
            icon.setImageResource(R.mipmap.over);
        }
    }

    /**
     * Shows no time range, so vote_time keeps its text from any earlier setData on this holder.
     */
    public void setContent(Context context,Content content){
        title.setText(content.getTitle());
        GlideUtils.loaderImage(context, content.getImgUrlBig(), image);
        if(content.getStatus() == -1){
            icon.setImageResource(R.mipmap.willstart);
        }else if(content.getStatus() == 1){
            icon.setImageResource(R.mipmap.playing);
        }else if(content.getStatus() == 0){
            icon.setImageResource(R.mipmap.over);
        }

    }
}
