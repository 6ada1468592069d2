/*
 * Binds a block with two side-by-side items over one large item; any of the three may be null.
 * Each shown item gets a click listener that opens its own Content through OpenHandler. A missing
 * half-item becomes INVISIBLE, so it keeps its space and the other item stays in its half. A
 * missing big item becomes GONE and takes no space.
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ThreeItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.double_item_layout)
    private ViewGroup double_item_layout;

    @ViewInject(R.id.big_layout)
    private ViewGroup big_layout;


    @ViewInject(R.id.layout1)
    private ViewGroup layout1;

    @ViewInject(R.id.layout2)
    private ViewGroup layout2;

    @ViewInject(R.id.title1)
    private TextView title1;
    @ViewInject(R.id.image1)
    private ImageView image1;

    @ViewInject(R.id.title2)
    private TextView title2;
    @ViewInject(R.id.image2)
    private ImageView image2;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.icon)
    private TextView icon;

    public ThreeItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(final Content content1, final Content content2, final Content contentBig,Context context) {

        // The pair row is hidden only when both are null; a later bind with data shows it again.
        if (content1 == null && content2 == null) {
            double_item_layout.setVisibility(View.GONE);
        } else {
            double_item_layout.setVisibility(View.VISIBLE);
            // Visibility is reset to VISIBLE on every bind, since a recycled holder may have
            // hidden this half earlier.
            if (content1 != null) {
                layout1.setVisibility(View.VISIBLE);
                title1.setText(content1.getTitle());
                GlideUtils.loaderImage(context, content1.getImgUrl(), image1);
                // The listener captures the final content1, so each bind replaces the previous
                // target.
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), content1);
                    }
                });
            } else {
                layout1.setVisibility(View.INVISIBLE);
            }

            if (content2 != null) {
                layout2.setVisibility(View.VISIBLE);
                title2.setText(content2.getTitle());
                GlideUtils.loaderImage(context, content2.getImgUrl(), image2);

                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), content2);
                    }
                });
            } else {
                layout2.setVisibility(View.INVISIBLE);
            }
        }

        // The big item's badge is set from its own type before the title and image.
        if (contentBig != null) {
            big_layout.setVisibility(View.VISIBLE);
            contentBig.setIconType(icon);
            title.setText(contentBig.getTitle());
            GlideUtils.loaderImage(context, contentBig.getImgUrl(), image);
            big_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(v.getContext(), contentBig);
                }
            });
        } else {
            big_layout.setVisibility(View.GONE);
        }
    }
}
