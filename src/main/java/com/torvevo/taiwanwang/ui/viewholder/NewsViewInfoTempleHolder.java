/*
 * Binds one news-list row: title, image, type badge, publish or start time, and subtitle text. Its
 * data comes from a Content, a Vote or a HuodongListItem. setContext must run before setData,
 * because setData hands the stored context to GlideUtils. setIsAD must also run first, because
 * setData reads the flag while binding. The vote and activity binders take their own context and
 * build the badge from a fixed Content.Type instead of asking the content for its type.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsViewInfoTempleHolder extends RecyclerView.ViewHolder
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
    @ViewInject(R.id.news_subtitle)
    private TextView subtitle;

    /**
     * Read only inside setData, so changing it after a bind has no visible effect until the next
     * setData call.
     */
    private boolean isAD = false;
    /**
     * Held only for setData's image load; it stays null until setContext is called.
     */
    private Context context;

    public NewsViewInfoTempleHolder(final View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(Content content) {
        title.setText(content.getTitle());
        GlideUtils.loaderImage(context, content.getImgUrl(), image);
        // The Content decides the badge's text and look for its own type.
        content.setIconType(icon);

        // An ad row drops the time and hit count; a non-ad row only re-shows the time, so a hit
        // count hidden by an earlier ad bind stays hidden.
        if (isAD) {
            publish_time.setVisibility(View.GONE);
            news_hit.setVisibility(View.GONE);
        } else {
            publish_time.setVisibility(View.VISIBLE);
            // Live rooms, votes and activities show when they start rather than when they were
            // published.
            if (content.getType() == Content.Type.LIVEROOM || content.getType() == Content.Type.VOTE || content.getType() == Content.Type.ACTIVITY) {
                publish_time.setText(Utils.cutDate(content.getStartTime()));
            } else {
                final String publishTime = content.getPublishTime();
                publish_time.setText(Utils.cutDate(publishTime));
            }

        }

        // Subtitle wins over summary; when both are empty the TextView keeps whatever text an
        // earlier bind left in it.
        if (!TextUtils.isEmpty(content.getSubtitle())) {
            subtitle.setText(content.getSubtitle());
        } else if (!TextUtils.isEmpty(content.getSummary())) {
            subtitle.setText(content.getSummary());
        }

        subtitle.setVisibility(View.GONE);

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
        // A null vote leaves every view as the previous bind set it.
        if (voteData != null) {
            this.title.setText(voteData.getTitle());
            publish_time.setText(Utils.cutDate(voteData.getStartTime()));
            GlideUtils.loaderImage(context, voteData.getImage(), image);

            // The badge is always styled as a vote here, whatever the row held before, and it is
            // forced visible.
            Content.Type type = Content.Type.VOTE;
            icon.setText(type.label());
            icon.setBackgroundResource(type.getIconResId());
            icon.setTextColor(type.getColorResId());
            icon.setTextColor(x.app().getResources().getColor(type.getColorResId()));
            icon.setVisibility(View.VISIBLE);

            // Vote rows show neither hit nor comment counts.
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
        // A null item changes nothing, so a recycled row keeps its old content.
        if (huodDongData != null) {

            this.title.setText(huodDongData.getActivityName());
            publish_time.setText(Utils.cutDate(huodDongData.getStartTime()));
            GlideUtils.loaderImage(context, huodDongData.getPictureUrl(), image);

            // Same badge setup as setVoteData but with the activity type.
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
