/*
 * Binds a simpler two-card video row than the info variant. It shows no subtitle and no look
 * count, and it loads covers with GlideUtils.loaderImage instead of the rounded loader. The left
 * card comes from content1 and the right from content2. Each card gets a title, duration, play
 * count, image, an open-on-click listener, and a share icon tagged with its content for
 * OnClickShare.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频，
 */
public class HomeVideoSimpleItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.double_item_layout)
    private ViewGroup double_item_layout;//底部布局

    @ViewInject(R.id.layout_video_left)
    private ViewGroup layoutLeft;
    @ViewInject(R.id.hits_item)
    private TextView hitsRight;//点击数量
    @ViewInject(R.id.duration_item)
    private TextView durationRight;//时间展示
    @ViewInject(R.id.share_item)
    private ImageView ivShareRight;//分享按钮
    @ViewInject(R.id.title_one)
    private TextView titleleft;
    @ViewInject(R.id.image_one)
    private RatioImageView imageLeft;
    @ViewInject(R.id.top_left_mark_one)
    private ImageView imageLeftMark;

    @ViewInject(R.id.rel_info_right)
    private RelativeLayout layoutInfoRight;

    @ViewInject(R.id.layout_video_right)
    private ViewGroup layoutRight;

    @ViewInject(R.id.duration_item_one)
    private TextView durationLeft;//时间展示
    @ViewInject(R.id.hits_item_one)
    private TextView hitsLeft;//点击数量
    @ViewInject(R.id.share_item_one)
    private ImageView ivShareLeft;//分享按钮
    @ViewInject(R.id.title)
    private TextView titleRight;
    @ViewInject(R.id.image)
    private ImageView imageRight;


    @ViewInject(R.id.rel_info_left)
    private RelativeLayout layoutInfoLeft;


    /**
     * Only updated when at least one content is non-null. After an all-null bind, share clicks
     * still use the context from the bind before it.
     */
    private Context context;

    public HomeVideoSimpleItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(final Content content1, final Content content2, Context mcontext) {
        // Both null hides the whole row. A later bind with data makes it visible again.
        if (content1 == null && content2 == null) {
            double_item_layout.setVisibility(View.GONE);
        } else {
            double_item_layout.setVisibility(View.VISIBLE);
            this.context = mcontext;
            if (content1 != null) {
                layoutInfoLeft.setVisibility(View.VISIBLE);
                layoutLeft.setVisibility(View.VISIBLE);

                titleleft.setText(content1.getTitle());
                durationLeft.setText(content1.getDuration());
                hitsLeft.setText("" + content1.getPlayCount());
                // The left image is a RatioImageView and the right a plain ImageView, and both
                // load through the same non-rounded loader.
                GlideUtils.loaderImage(context, content1.getImgUrl(), imageLeft);
                // The listener captures the final content1, so each bind replaces the previous
                // one.
                layoutLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), content1);

                    }
                });
                ivShareLeft.setTag(content1);
                ivShareLeft.setOnClickListener(new OnClickShare());
            }else{
                // Only the left info panel is hidden. The image, layoutLeft and its listener keep
                // their state from the earlier bind.
                layoutInfoLeft.setVisibility(View.GONE);
            }
            if (content2 != null) {
                // The right card mirrors the left, using the fields without the _one ids.
                layoutInfoRight.setVisibility(View.VISIBLE);
                layoutRight.setVisibility(View.VISIBLE);
                titleRight.setText(content2.getTitle());
                durationRight.setText(content2.getDuration());
                hitsRight.setText("" + content2.getPlayCount());
                GlideUtils.loaderImage(context, content2.getImgUrl(), imageRight);
                layoutRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), content2);

                    }
                });
                ivShareRight.setTag(content2);
                // Each share icon gets its own OnClickShare instance, and the tag tells them
                // apart.
                ivShareRight.setOnClickListener(new OnClickShare());
            } else {
                // Only the right info panel is hidden. The right image and layoutRight are not
                // changed.
                layoutInfoRight.setVisibility(View.GONE);
            }

        }

    }


    /**
     * 分享
     */
    private class OnClickShare implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Content content = (Content) v.getTag();
            if (content != null) {
                OpenHandler.openShareDialog(context, content, 0);
            } else {
                // Shown when the icon carries no Content tag.
                ToastUtils.showToast("分享暂无分享");
            }

        }
    }


}
