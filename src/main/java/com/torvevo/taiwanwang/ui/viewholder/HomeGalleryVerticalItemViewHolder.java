/*
 * Binds a row of up to two gallery Content items side by side, each with a picture, title, image
 * count and comment count, and a tap that opens that item. setData hides the whole row when both
 * items are null; otherwise it fills each half on its own, and a missing item's half stays in the
 * layout but is not drawn.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeGalleryVerticalItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.double_item_layout)
    private ViewGroup double_item_layout;

    @ViewInject(R.id.layout_gallery_left)
    private ViewGroup layoutLeft;

    @ViewInject(R.id.home_gallery_number_left)
    private TextView tvNumLeft;

    @ViewInject(R.id.home_gallery_title_left)
    private TextView titleleft;

    @ViewInject(R.id.home_gallery_mark_left)
    private TextView tvLeftMark;

    @ViewInject(R.id.image_left)
    private RatioImageView imageLeft;

    @ViewInject(R.id.layout_gallery_right)
    private ViewGroup layoutRight;

    @ViewInject(R.id.home_gallery_number)
    private TextView tvNumRight;

    @ViewInject(R.id.home_gallery_title)
    private TextView titleRight;

    @ViewInject(R.id.home_gallery_mark)
    private TextView tvRightMark;

    @ViewInject(R.id.image)
    private ImageView imageRight;


    public HomeGalleryVerticalItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(final Content content1, final Content content2, Context context) {
        // With neither item, only the row container is set GONE; the halves keep whatever state
        // they had, since nothing inside shows.
        if (content1 == null && content2 == null) {
            double_item_layout.setVisibility(View.GONE);
        } else {
            double_item_layout.setVisibility(View.VISIBLE);
            // Each half is made visible again on every bind, because a recycled holder may have
            // hidden it earlier.
            if (content1 != null) {
                layoutLeft.setVisibility(View.VISIBLE);
                titleleft.setText(content1.getTitle());
                // The image count is followed by a Chinese suffix character, and the concatenation
                // also makes it text for setText.
                tvNumLeft.setText(content1.getImgCount() + "图");
                // Concatenating with an empty string turns the comment count into text, so setText
                // takes it as characters.
                tvLeftMark.setText(content1.getCommentCount() + "");
                GlideUtils.loaderImage(context, content1.getImgUrl(), imageLeft);
                // content1 is final so the anonymous listener can capture it. A tap opens the item
                // bound in this call, using the tapped view's context.
                layoutLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), content1);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the empty half's space in the layout instead of
                // collapsing it.
                layoutLeft.setVisibility(View.INVISIBLE);
            }


            if (content2 != null) {
                layoutRight.setVisibility(View.VISIBLE);
                titleRight.setText(content2.getTitle());
                tvNumRight.setText(content2.getImgCount() + "图");
                tvRightMark.setText(content2.getCommentCount() + "");
                GlideUtils.loaderImage(context, content2.getImgUrl(), imageRight);
                layoutRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), content2);
                    }
                });
            } else {
                // As on the left, the missing right item is made INVISIBLE, so its half keeps
                // taking space in the layout.
                layoutRight.setVisibility(View.INVISIBLE);
            }
        }
    }

}
