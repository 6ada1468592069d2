/*
 * Binds one Content to a row with a title, one large image, and image and comment counts. The
 * adapter uses it for gallery style 3, which the fragment lays out in a two-column grid. The
 * constructor injects the annotated views from itemView, so they exist before setContent runs.
 */
package com.torvevo.taiwanwang.ui.gallery.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GalleryOneImageViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.gallery_item_title)
    TextView gallery_item_title;
    @ViewInject(R.id.gallery_item_pic)
    RatioImageView gallery_item_pic;
    @ViewInject(R.id.gallery_image_total)
    TextView gallery_image_total;
    @ViewInject(R.id.gallery_comment_total)
    TextView gallery_comment_total;
    public GalleryOneImageViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }

    /**
     * The click listener is set anew on each bind and replaces the previous one, so it captures
     * the item now bound.
     */
    public void setContent(final Content content, final Context mContext) {
        gallery_comment_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openCommentActivity(mContext, content);
            }
        });
        gallery_item_title.setText(content.getTitle());
        // The count gets a " 图" suffix, so 12 images shows as "12 图".
        gallery_image_total.setText(content.getImgCount() + " 图");
        gallery_comment_total.setText(content.getCommentCount() + "");
        // Uses the large image URL, whereas the three-image holder loads the first three indexed
        // URLs.
        GlideUtils.loaderImage(mContext, content.getImgUrlBig(),gallery_item_pic);
    }
}
