/*
 * Binds one news-list row with a title, image, type badge, publish or start time, and a pinned
 * marker for stuck items. The same row can also be filled from a Vote or a HuodongListItem.
 * setContext and setIsAD must both be called before setData, which reads the stored context for
 * the image load and the flag to choose between the ad and normal layouts. The vote and activity
 * binders pass their own context and style the badge from a fixed Content.Type.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.HuodongListItem;
import com.torvevo.taiwanwang.bean.Vote;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsViewTempleHolder extends RecyclerView.ViewHolder
        implements ImageLoaderInterface {

    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.news_image)
    private ImageView image;
    @ViewInject(R.id.news_hit_count)
    private TextView news_hit;
    @ViewInject(R.id.news_comment_count)
    private TextView news_comment;
    @ViewInject(R.id.news_publish_time)
    private TextView publish_time;
    @ViewInject(R.id.icon)
    private TextView icon;
    @ViewInject(R.id.icon_set_top)
    private TextView icon_set_top;

    /**
     * Only setData reads this, so it must be set before binding.
     */
    private boolean isAD = false;
    /**
     * Null until setContext runs; setData forwards it to GlideUtils.
     */
    private Context context;

    public NewsViewTempleHolder(final View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(Content content) {
        title.setText(content.getTitle());
        GlideUtils.loaderImage(context, content.getImgUrl(), image);
        // The badge text and style come from the content's own type.
        content.setIconType(icon);

        // For ads the pinned marker is not touched at all, so it keeps the visibility from
        // whatever row this holder showed before.
        if (isAD) {
            publish_time.setVisibility(View.GONE);
            news_hit.setVisibility(View.GONE);
        } else {
            publish_time.setVisibility(View.VISIBLE);
            // Live rooms, votes and activities are dated by their start time; everything else uses
            // the publish time.
            if (content.getType() == Content.Type.LIVEROOM || content.getType() == Content.Type.VOTE|| content.getType() == Content.Type.ACTIVITY) {
                publish_time.setText(Utils.cutDate(content.getStartTime()));
            } else {
                final String publishTime = content.getPublishTime();
                publish_time.setText(Utils.cutDate(publishTime));
            }
            // Stuck items get the pinned marker, styled for the current theme; unstuck items hide
            // it so a recycled holder does not carry it over.
            if (content.isStickStatus()) {
                icon_set_top.setVisibility(View.VISIBLE);
                // When the theme check passes, a fixed blue rounded shape is used; otherwise
                // ViewUtils recolours the marker to match the theme.
                if(ViewUtils.isWriteThemeImgResId()){
                    icon_set_top.setBackgroundResource(R.drawable.shape_round_corner_blue_themecolor);
                }else {
                    ViewUtils.setHuoDongColorToCurrentTheme(icon_set_top);
                }

            } else {
                icon_set_top.setVisibility(View.GONE);
            }
        }

    }

    public void setIsAD(boolean isAD) {
        this.isAD = isAD;
    }

    /**
     * 投票数据
     *
     * @param voteData
     */
    public void setVoteData(Context context, Vote voteData) {
        // Null input leaves the row exactly as last bound.
        if (voteData != null) {
            this.title.setText(voteData.getTitle());
            publish_time.setText(Utils.cutDate(voteData.getStartTime()));
            GlideUtils.loaderImage(context, voteData.getImage(), image);

            // The badge is hard-wired to the vote type and made visible, with hit and comment
            // counts hidden below.
            Content.Type type = Content.Type.VOTE;
            icon.setText(type.label());
            icon.setBackgroundResource(type.getIconResId());
            icon.setTextColor(type.getColorResId());
            icon.setTextColor(x.app().getResources().getColor(type.getColorResId()));
            icon.setVisibility(View.VISIBLE);

            news_hit.setVisibility(View.GONE);
            news_comment.setVisibility(View.GONE);

        }
    }

    /**
     * 活动数据
     *
     * @param huodDongData
     */
    public void setHuodDongData(Context context, HuodongListItem huodDongData) {
        // Null input leaves the row exactly as last bound.
        if (huodDongData != null) {
            this.title.setText(huodDongData.getActivityName());
            publish_time.setText(Utils.cutDate(huodDongData.getStartTime()));
            GlideUtils.loaderImage(context, huodDongData.getPictureUrl(), image);

            // Same badge setup as for votes, with the activity type instead.
            Content.Type type = Content.Type.ACTIVITY;
            icon.setText(type.label());
            icon.setBackgroundResource(type.getIconResId());
            icon.setTextColor(type.getColorResId());
            icon.setTextColor(x.app().getResources().getColor(type.getColorResId()));
            icon.setVisibility(View.VISIBLE);

            news_hit.setVisibility(View.GONE);
            news_comment.setVisibility(View.GONE);

        }
    }
}
