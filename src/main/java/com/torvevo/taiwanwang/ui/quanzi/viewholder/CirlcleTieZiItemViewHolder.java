/*
 * Fills one post row of a RecyclerView from a YounthContent. The constructor lets xUtils bind the
 * annotated views from itemView. setData then copies the name, time, title, summary, hit count and
 * comment count into text views, and asks GlideUtils to load the icon into the avatar image.
 */
package com.torvevo.taiwanwang.ui.quanzi.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CirlcleTieZiItemViewHolder extends RecyclerView.ViewHolder
        implements ImageLoaderInterface {
    @ViewInject(R.id.iv_photo_circle)
    private ImageView iv_photo_circle;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.tv_hits)
    private TextView tv_hits;
    @ViewInject(R.id.tv_commentnum)
    private TextView tv_commentnum;

    public CirlcleTieZiItemViewHolder(View itemView) {
        super(itemView);
        // Injection must run before setData, since every view field stays null until xUtils
        // assigns it from itemView.
        x.view().inject(this, itemView);
    }

    public void setData(YounthContent item, Context context){
        tv_username.setText(item.getName());
        tv_time.setText(item.getTime());
        tv_title.setText(item.getTitle());
        tv_info.setText(item.getSummary());
        tv_hits.setText(item.getNum());
        tv_commentnum.setText(item.getComment_num());
        // The caller's context goes to GlideUtils only; the text fields need no context.
        GlideUtils.loaderImage(context, item.getIcon(), iv_photo_circle);
    }
}
