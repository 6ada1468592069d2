/*
 * Binds one ballot or one content item to a row with an image, a title and a time range written as
 * start, then "至", then end. Each time string is shortened by its last three characters.
 */
package com.torvevo.taiwanwang.ui.vote.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Vote;
import com.torvevo.taiwanwang.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoteListItemViewHolderShowTime extends RecyclerView.ViewHolder{
    @ViewInject(R.id.vote_title)
    private TextView title;

    @ViewInject(R.id.vote_image)
    private ImageView image;

    @ViewInject(R.id.vote_time)
    private TextView vote_time;

    public VoteListItemViewHolderShowTime(View itemView) {
        super(itemView);
        // The xUtils injection fills the @ViewInject fields from itemView; without it, the setters
        // below would reach null views.
        x.view().inject(this,itemView);
    }

    public void setData(Vote data, Context context){
            GlideUtils.loaderImage(context, data.getImage(), image);
            title.setText(data.getTitle());
            // cut the last three characters (the seconds) off both times
            String startTime=data.getStartTime().substring(0,data.getStartTime().length()-3);
            String endstrat=data.getEndTime().substring(0,data.getEndTime().length()-3);
            vote_time.setText(startTime+"至"+endstrat);
    }


    /**
     * Same row format as setData, but the values come from a Content item and the image uses its
     * big image URL.
     */
    public void setContent(Content content,Context context) {
            title.setText(content.getTitle());
            GlideUtils.loaderImage(context,content.getImgUrlBig(), image);
            String startTime=content.getStartTime().substring(0,content.getStartTime().length()-3);
            String endstrat=content.getEndTime().substring(0,content.getEndTime().length()-3);
            vote_time.setText(startTime+"至"+endstrat);
    }
}
