/*
 * Binds one gallery Content item as a picture, title and image count, loading the picture through
 * GlideUtils with the caller's context.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.gallery_item_pic)
    public ImageView image;

    @ViewInject(R.id.gallery_item_title)
    public TextView title;

    @ViewInject(R.id.gallery_image_total)
    public TextView total;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context mContext) {
        title.setText((content.getTitle()));
        // String.valueOf turns the count into text. If the count is an int, passing it straight to
        // setText would select the resource-id overload instead.
        total.setText(String.valueOf(content.getImgCount()));
        GlideUtils.loaderImage(mContext, content.getImgUrl(), image);
    }
}
