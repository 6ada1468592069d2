/*
 * Fills one row of three tiles from up to three Content items, each tile with an image, title,
 * duration and a secondary line. The constructor has xUtils inject the view fields, and setData
 * then fills each slot on its own, so any of the three items may be null. Images are loaded
 * through GlideUtils. Tapping a filled tile's layout passes that slot's Content to
 * OpenHandler.openContent.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeVideoThreeMovieItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.rel_one)
    private ViewGroup layout1;
    @ViewInject(R.id.rel_two)
    private ViewGroup layout2;
    @ViewInject(R.id.rel_three)
    private ViewGroup layout3;
    @ViewInject(R.id.image_one)
    private RatioImageView image1;
    @ViewInject(R.id.image_two)
    private RatioImageView image2;
    @ViewInject(R.id.image_three)
    private RatioImageView image3;
    @ViewInject(R.id.during_item_one)
    private TextView during1;
    @ViewInject(R.id.during_item_two)
    private TextView during2;
    @ViewInject(R.id.during_item_three)
    private TextView during3;
    @ViewInject(R.id.title_one)
    private TextView title1;
    @ViewInject(R.id.title_two)
    private TextView title2;
    @ViewInject(R.id.title_three)
    private TextView title3;
    @ViewInject(R.id.sub_info_one)
    private TextView sub1;
    @ViewInject(R.id.sub_info_two)
    private TextView sub2;
    @ViewInject(R.id.sub_info_three)
    private TextView sub3;

    public HomeVideoThreeMovieItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * A non-null item makes its tile layout and duration visible and sets each text again, because
     * a recycled holder may still show an earlier row. The context argument is only used to load
     * images. Click handlers use the context of the clicked view.
     */
    public void setData(final Content content1, final Content content2, final Content content3, final Context context) {
        if (content1 != null) {
            layout1.setVisibility(View.VISIBLE);
            during1.setVisibility(View.VISIBLE);
            title1.setText(content1.getTitle());
            during1.setText(content1.getDuration());
            // The secondary line uses the subtitle first and the summary second. When both are
            // empty the view is set to GONE rather than shown blank, so it takes up no space.
            String sub = getSubInfo(content1);
            if (!TextUtils.isEmpty(sub)) {
                sub1.setText(sub);
                sub1.setVisibility(View.VISIBLE);
            } else {
                sub1.setVisibility(View.GONE);
            }
            GlideUtils.loaderImage(context, content1.getImgUrl(), image1);
            // The listener captures the final content1 parameter, so each bind installs a new
            // listener tied to the item now shown in this slot.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(v.getContext(), content1);
                }
            });
        } else {
            // A null item only sets the secondary line and duration to GONE. No other view of this
            // tile is changed here.
            sub1.setVisibility(View.GONE);
            during1.setVisibility(View.GONE);
        }

        if (content2 != null) {
            during2.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            title2.setText(content2.getTitle());
            during2.setText(content2.getDuration());
            // This subtitle is replaced below by getSubInfo's result whenever that result is
            // non-empty.
            sub2.setText(content2.getSubtitle());
            String sub = getSubInfo(content2);
            if (!TextUtils.isEmpty(sub)) {
                sub2.setText(sub);
                sub2.setVisibility(View.VISIBLE);
            } else {
                sub2.setVisibility(View.GONE);
            }
            GlideUtils.loaderImage(context, content2.getImgUrl(), image2);
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(v.getContext(), content2);
                }
            });
        } else {
            sub2.setVisibility(View.GONE);
            during2.setVisibility(View.GONE);
        }

        if (content3 != null) {
            during3.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            during3.setText(content3.getDuration());
            title3.setText(content3.getTitle());
            String sub = getSubInfo(content3);
            if (!TextUtils.isEmpty(sub)) {
                sub3.setText(sub);
                sub3.setVisibility(View.VISIBLE);
            } else {
                sub3.setVisibility(View.GONE);
            }
            GlideUtils.loaderImage(context, content3.getImgUrl(), image3);
            layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(v.getContext(), content3);
                }
            });
        } else {
            during3.setVisibility(View.GONE);
            sub3.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the subtitle if it is non-empty, otherwise the summary if that is non-empty,
     * otherwise the starting empty string, so the result is never null. For example, subtitle ""
     * and summary "Short recap" give "Short recap", and a null subtitle with a null summary gives
     * "".
     */
    private String getSubInfo(Content content) {
        String sub = "";
        if (!TextUtils.isEmpty(content.getSubtitle())) {
            sub = content.getSubtitle();
        } else if (!TextUtils.isEmpty(content.getSummary())) {
            sub = content.getSummary();
        }
        return sub;
    }
}
