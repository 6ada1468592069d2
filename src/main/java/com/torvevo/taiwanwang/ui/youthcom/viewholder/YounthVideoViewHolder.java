/*
 * Binds a video post row: title, cover image, rounded avatar, and the author, time, place and
 * counter text. setData fills every one of these views from a single YounthContent on each bind.
 * It uses the Context passed with that call rather than any stored one.
 */
package com.torvevo.taiwanwang.ui.youthcom.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class YounthVideoViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.video_title)
    private TextView title;

    @ViewInject(R.id.video_img)
    private RatioImageView image;

    @ViewInject(R.id.iv_photo_circle)
    private ImageView iv_photo_circle;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.tv_username)
    private TextView tv_username;

    @ViewInject(R.id.tv_address)
    private TextView tv_address;

    @ViewInject(R.id.tv_hits)
    private TextView tv_hits;

    @ViewInject(R.id.tv_toplike)
    private TextView tv_toplike;

    @ViewInject(R.id.tv_commentnum)
    private TextView tv_commentnum;
    private Context context;

    public YounthVideoViewHolder(View itemView) {
        super(itemView);
        // The xUtils injection fills the annotated fields from itemView; setData would hit null
        // views if it ran before this.
        x.view().inject(this, itemView);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(YounthContent content, Context mContext) {
        title.setText(content.getTitle());
        // The cover image comes from getImgUrl, while the avatar on the next line comes from
        // getIcon, so a video row needs both URLs to show both pictures.
        GlideUtils.loaderImage(mContext, content.getImgUrl(), image);
        // This uses the same rounded loader and the same argument of 50 as the index row, so
        // avatars look the same in both row types.
        GlideUtils.loaderHanldeRoundImage(mContext, content.getIcon(), iv_photo_circle, 50);
        tv_time.setText(content.getTime());
        tv_username.setText(content.getName());
        tv_address.setText(content.getAddress());
        tv_hits.setText(content.getView());
        tv_toplike.setText(content.getLike());
        tv_commentnum.setText(content.getComment_num());
    }


}
