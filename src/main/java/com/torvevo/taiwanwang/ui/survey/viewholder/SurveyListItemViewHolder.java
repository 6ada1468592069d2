/*
 * Binds one survey entry in a RecyclerView list: title, cover image, a start-to-end time string, a
 * status badge and an award marker. setContent reads everything from a Content. Statuses 1, 2 and
 * 3 each set their own backgrounds, time color and label, and the award marker follows isDraw().
 */
package com.torvevo.taiwanwang.ui.survey.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 问答node
 */
public class SurveyListItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.ron_image)
    private RatioImageView image;

    @ViewInject(R.id.tv_ques_title)
    private TextView title;
    @ViewInject(R.id.tv_ques_state)
    private TextView tvState;
    @ViewInject(R.id.tv_ques_time)
    private TextView tvTime;
    @ViewInject(R.id.que_has_state)
    private TextView tvHasAward;
    @ViewInject(R.id.linear_ques_state_bg)
    private LinearLayout linear_ques_state_bg;

    private Resources resources;

    /**
     * Leaves resources null, yet setContent reads it for statuses 1 to 3, so rows with those
     * statuses need the two-argument constructor.
     */
    public SurveyListItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public SurveyListItemViewHolder(View itemView, Context context) {
        super(itemView);
        x.view().inject(this, itemView);
        resources = context.getResources();
    }

    public void setContent(Content content) {
        this.title.setText(content.getTitle());

        // TextUtils.isEmpty treats null and "" alike, so both take the default-background branch.
        if (!TextUtils.isEmpty(content.getImgUrl())) {
            imageLoader.displayImage(content.getImgUrl(), image, optionsXCRex);
        } else {
            // With no image URL the previous image is cleared and a default round background is set instead of loading.
            image.setImageDrawable(null);
            image.setBackgroundResource(R.mipmap.common_default_round_bg);
        }

        // Plain concatenation, e.g. "10:00" and "12:00" give "10:00-12:00"; a null part prints as
        // null.
        String time = content.getStartTime() + "-" + content.getEndTime();
        tvTime.setText(time);
        //1即将开始 2正在进行 3已经结束
        int state = content.getStatus();
        // Any status other than 1, 2 or 3 changes none of the badge views, so a recycled row keeps
        // the colors and label of the item it showed before.
        if (1 == state) {
            // The container and the label get their state colors from the same helper; the three
            // branches differ only in which color resources they pass.
            ViewUtils.setDrawableBgColor(linear_ques_state_bg, resources.getColor(R.color.no_color), 1, resources.getColor(R.color.color_ques_state_bg_red), 0);
            ViewUtils.setDrawableBgColor(tvState, resources.getColor(R.color.no_color), 1, resources.getColor(R.color.color_ques_state_bg_red_star), 0);
            tvTime.setTextColor(resources.getColor(R.color.color_ques_red_time));
            tvState.setText("即将开始");
        } else if (2 == state) {
            ViewUtils.setDrawableBgColor(linear_ques_state_bg, resources.getColor(R.color.no_color), 1, resources.getColor(R.color.color_ques_state_bg_gree), 0);
            ViewUtils.setDrawableBgColor(tvState, resources.getColor(R.color.no_color), 1, resources.getColor(R.color.color_ques_state_bg_gree_star), 0);
            tvTime.setTextColor(resources.getColor(R.color.color_ques_gree_time));
            tvState.setText("正在进行");
        } else if (3 == state) {
            ViewUtils.setDrawableBgColor(linear_ques_state_bg, resources.getColor(R.color.no_color), 1, resources.getColor(R.color.color_ques_state_bg_yellow), 0);
            ViewUtils.setDrawableBgColor(tvState, resources.getColor(R.color.no_color), 1, resources.getColor(R.color.color_ques_state_bg_yellow_star), 0);
            tvTime.setTextColor(resources.getColor(R.color.color_ques_yellow_time));
            tvState.setText("已经结束");
        }

        if (content.isDraw()) {
            // GONE rather than INVISIBLE, so an entry without a draw gives up the marker's space.
            tvHasAward.setVisibility(View.VISIBLE);
        } else {
            tvHasAward.setVisibility(View.GONE);
        }
    }
}
