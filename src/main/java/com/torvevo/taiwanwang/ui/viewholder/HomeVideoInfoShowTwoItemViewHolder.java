/*
 * Binds a row of two video cards side by side, the left from content1 and the right from content2.
 * setData fills each side's title, subtitle or summary, duration, play count and rounded cover. It
 * wires a click on the card to OpenHandler.openContent and the share icon to OnClickShare, which
 * reads the content from the icon's tag. The share listener passes the context saved by setData to
 * the share dialog. A null side hides that side's image and info panel while the other side still
 * renders.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
public class HomeVideoInfoShowTwoItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface{

    @ViewInject(R.id.double_item_layout)
    private ViewGroup double_item_layout;//底部布局

    @ViewInject(R.id.layout_left)
    private ViewGroup layoutLeft;
    @ViewInject(R.id.hits_item)
    private TextView hits;//点击数量
    @ViewInject(R.id.duration_item)
    private TextView duration;//时间展示
    @ViewInject(R.id.share_item)
    private ImageView ivShare;//分享按钮
    @ViewInject(R.id.title_left)
    private TextView titleLeft;
    @ViewInject(R.id.image_left)
    private RatioImageView imageLeft;
    @ViewInject(R.id.sub_info_left)
    private TextView tvLeftSubTitle;

    @ViewInject(R.id.rel_info_left)
    private RelativeLayout layoutInfoLeft;

    @ViewInject(R.id.layout_right)
    private ViewGroup layoutRight;

    @ViewInject(R.id.duration_item_one)
    private TextView durationLeft;//时间展示
    @ViewInject(R.id.hits_item_one)
    private TextView hitsLeft;//点击数量
    @ViewInject(R.id.share_item_one)
    private ImageView ivShareLeft;//分享按钮
    @ViewInject(R.id.title)
    private TextView titleRight;
    @ViewInject(R.id.sub_info)
    private TextView tvRightSubTitle;
    @ViewInject(R.id.image)
    private RatioImageView imageRight;

    /**
     * Its text is set on each right-side bind, but setData always makes it GONE, so the play count
     * is shown through hits instead.
     */
    @ViewInject(R.id.look_item)
    private TextView tvLookNum;

    @ViewInject(R.id.look_item_left)
    private TextView tvLeftLookNum;


    @ViewInject(R.id.rel_info)
    private RelativeLayout layoutInfo;


    /**
     * Saved on every setData call, even when both contents are null. OnClickShare reads it.
     */
    private Context context;

    public HomeVideoInfoShowTwoItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(final Content content1, final Content content2, Context mcontext) {
        this.context = mcontext;
        // When both are null, the whole row is hidden. A later bind with data shows it again.
        if (content1 == null && content2 == null) {
            double_item_layout.setVisibility(View.GONE);
        } else {
            double_item_layout.setVisibility(View.VISIBLE);
            if (content1 != null) {

                // The look count is hidden while its text is still set. The left play count is
                // shown through hitsLeft.
                tvLeftLookNum.setVisibility(View.GONE);
                imageLeft.setVisibility(View.VISIBLE);
                layoutLeft.setVisibility(View.VISIBLE);
                layoutInfoLeft.setVisibility(View.VISIBLE);

                titleLeft.setText(content1.getTitle());
                tvLeftLookNum.setText(""+content1.getPlayCount());

                // The subtitle view is hidden when getSubInfo returns an empty string, so a card
                // with neither subtitle nor summary takes no space for it.
                String sub = getSubInfo(content1);
                if (!TextUtils.isEmpty(sub)){
                    tvLeftSubTitle.setText(sub);
                    tvLeftSubTitle.setVisibility(View.VISIBLE);
                }else{
                    tvLeftSubTitle.setVisibility(View.GONE);
                }
                durationLeft.setText(content1.getDuration());
                hitsLeft.setText("" + content1.getPlayCount());
                // The rounded load uses the same last argument, 6, as the right card, so both
                // covers look alike.
                GlideUtils.loaderHanldeRoundImage(context, content1.getImgUrl(),imageLeft,6);
                // The listener is replaced on each bind and captures the final content1, so a
                // recycled row opens the content from its latest bind.
                layoutLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), content1);

                    }
                });
                // The share listener gets the content from this tag, not from a field.
                ivShareLeft.setTag(content1);
                ivShareLeft.setOnClickListener(new OnClickShare());

            }else{
                // Only the left image, look count and info panel are hidden here. layoutLeft keeps
                // its current visibility.
                tvLeftLookNum.setVisibility(View.GONE);
                imageLeft.setVisibility(View.GONE);
                layoutInfoLeft.setVisibility(View.GONE);
            }
            if (content2 != null) {

                imageRight.setVisibility(View.VISIBLE);
                tvLookNum.setVisibility(View.GONE);
                layoutRight.setVisibility(View.VISIBLE);
                layoutInfo.setVisibility(View.VISIBLE);
                // The right side mirrors the left: the look count text is set but stays GONE, and
                // the play count is shown through hits.
                tvLookNum.setText(""+content2.getPlayCount());
                titleRight.setText(content2.getTitle());
                String sub = getSubInfo(content2);
                if (!TextUtils.isEmpty(sub)){
                    tvRightSubTitle.setText(sub);
                    tvRightSubTitle.setVisibility(View.VISIBLE);
                }else{
                    tvRightSubTitle.setVisibility(View.GONE);
                }
                duration.setText(content2.getDuration());
                hits.setText("" + content2.getPlayCount());
                GlideUtils.loaderHanldeRoundImage(context, content2.getImgUrl(),imageRight,6);
                layoutRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), content2);

                    }
                });
                ivShare.setTag(content2);
                ivShare.setOnClickListener(new OnClickShare());
            } else {
                // Only the right image, look count and info panel are hidden. layoutRight is left
                // as it was.
                imageRight.setVisibility(View.GONE);
                tvLookNum.setVisibility(View.GONE);
                layoutInfo.setVisibility(View.GONE);
            }

        }

    }
    /**
     * Returns the subtitle if it is non-empty, else the summary if that is non-empty, else "". For
     * example, an empty subtitle with the summary "abc" gives "abc".
     */
    private String getSubInfo(Content content){
        String sub = "";
        if (!TextUtils.isEmpty(content.getSubtitle())) {
            sub = content.getSubtitle();
        } else if (!TextUtils.isEmpty(content.getSummary())) {
            sub = content.getSummary();
        }
        return sub;
    }

    /**
     * 分享
     */
    private class OnClickShare implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Content content = (Content) v.getTag();
            if (content != null) {
                // Uses the context saved by the last setData, not v.getContext().
                OpenHandler.openShareDialog(context, content, 0);
            } else {
                // Shown when the clicked icon has no Content tag, for example when its side has
                // never been bound.
                ToastUtils.showToast("分享暂无分享");
            }

        }
    }



}
