/*
 * Binds one Content to a row with a title, three images, an image count, a share button and a
 * comment count. The adapter uses it for gallery styles 1 and 2, which share this holder but
 * inflate different layouts. The constructor injects the annotated views from itemView before any
 * bind. setContent attaches fresh share and comment listeners that capture the bound item, tints
 * the image-count view's drawable, fills the text, and starts image loads for indices 0, 1 and 2.
 */
package com.torvevo.taiwanwang.ui.gallery.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GalleryThreeImageViewHolder extends RecyclerView.ViewHolder{
    @ViewInject(R.id.gallery_item_title)
    TextView gallery_item_title;
    @ViewInject(R.id.gallery_image1)
    ImageView gallery_image1;
    @ViewInject(R.id.gallery_image2)
    ImageView gallery_image2;
    @ViewInject(R.id.gallery_image3)
    ImageView gallery_image3;
    @ViewInject(R.id.gallery_image_total)
    TextView gallery_image_total;
    @ViewInject(R.id.gallery_share)
    TextView gallery_share;
    @ViewInject(R.id.gallery_comment_total)
    TextView gallery_comment_total;
    public GalleryThreeImageViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }

    /**
     * Listeners are replaced on every bind, so each click acts on the item now shown, not one
     * bound earlier.
     */
    public void setContent(final Content content, final Context mContext) {
        gallery_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openShareDialog(mContext, content, 0);
            }
        });
        gallery_comment_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openCommentActivity(mContext, content);
            }
        });
        gallery_item_title.setText(content.getTitle());
        // Tinting runs on every bind, before the count text is set.
        ViewUtils.setDrawableThemeColor(mContext,gallery_image_total,2,80);
        // Same label format as the single-image row: 3 images shows as "3 图".
        gallery_image_total.setText(content.getImgCount() + " 图");
        GlideUtils.loaderImage(mContext, content.getImgUrl(0),gallery_image1);
        GlideUtils.loaderImage(mContext, content.getImgUrl(1),gallery_image2);
        GlideUtils.loaderImage(mContext, content.getImgUrl(2),gallery_image3);
        // String.valueOf gives the same text as the other holder's concatenation with an empty
        // string.
        gallery_comment_total.setText(String.valueOf(content.getCommentCount()));
    }
}
