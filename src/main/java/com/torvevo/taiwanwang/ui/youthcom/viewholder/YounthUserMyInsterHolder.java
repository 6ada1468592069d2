/*
 * Binds a followed-user entry: the name goes into the title and the image URL is loaded into a
 * circular image view. Both fields are filled by xUtils injection in the constructor.
 */
package com.torvevo.taiwanwang.ui.youthcom.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.thinkcool.circletextimageview.CircleTextImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class YounthUserMyInsterHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.profile_image)
    private CircleTextImageView image;
    @ViewInject(R.id.title)
    private TextView title;

    public YounthUserMyInsterHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }

    public void setData(YounthContent content, Context mContext) {
        // This uses getName rather than getTitle, so the row shows the person's name and not a
        // post title.
        title.setText(content.getName());
        GlideUtils.loaderImage(mContext, content.getImgUrl(), image);
    }
}
