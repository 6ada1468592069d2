/*
 * Binds one prize-draw record to a RecyclerView row: award name, title, start time, award detail,
 * a 4:3 image, a redemption status label and an expandable rule text. The status code picks the
 * label's text and color. A toggle icon shows or hides the rule text and swaps its arrow image on
 * each tap.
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
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * @className LottrryListHolder.java
 *
 * @description 抽奖列表ViewHolder
 */
public class LottrryListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.mylottery_image)
    public ImageView image;

    @ViewInject(R.id.mylottery_tv_title)
    public TextView tvTitle;

    @ViewInject(R.id.mylottery_tv_subName)
    public TextView tvSubname;

    @ViewInject(R.id.mylottery_tv_info)
    public TextView tvinfo;

    @ViewInject(R.id.mylottery_tv_state)
    public TextView tvstate;

    @ViewInject(R.id.mylottery_tv_time)
    public TextView tvtime;

    @ViewInject(R.id.rule_show)
    private ImageView rule_show;

    @ViewInject(R.id.awardrule)
    private TextView tv_awardrule;

    public LottrryListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        tvTitle.setText(content.getAwardName());
        tvinfo.setText(content.getTitle());
        tvtime.setText(content.getStartTime());
        tvSubname.setText(content.getAward());
        // Status -1 hides the label, 0 shows red "未兑换", and both 1 and 2 show gray "已兑换". Any
        // other value leaves the label as the previous binding set it.
        switch (content.getStatus()) {
            case -1:
                tvstate.setVisibility(View.GONE);
                break;
            case 0:
                tvstate.setVisibility(View.VISIBLE);
                tvstate.setTextColor(context.getResources().getColor(R.color.ec_catege_name_red));
                tvstate.setText("未兑换");
                break;
            case 1:
            case 2:
                tvstate.setVisibility(View.VISIBLE);
                tvstate.setTextColor(context.getResources().getColor(R.color.live_state_gray_color));
                tvstate.setText("已兑换");
                break;
        }
        // Without rule text both the toggle icon and the rule view are hidden,
        // and the icon is reset to its collapsed state.
        if (!TextUtils.isEmpty(content.getAwardRule())) {
            // When a rule is present only the icon is made visible. The rule view's visibility and
            // the icon's image are left as they were, so the row keeps whatever expanded state it
            // last had.
            rule_show.setVisibility(View.VISIBLE);
            tv_awardrule.setText(content.getAwardRule());
        } else {
            rule_show.setVisibility(View.GONE);
            tv_awardrule.setVisibility(View.GONE);
            rule_show.setBackgroundResource(R.mipmap.exchange_down_icon);
        }
        // The toggle reads the rule view's current visibility, so it works from whatever state the
        // row is in. A tap while collapsed expands and shows the up arrow; a tap while expanded
        // collapses and shows the down arrow.
        rule_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_awardrule.getVisibility() == View.VISIBLE) {
                    tv_awardrule.setVisibility(View.GONE);
                    rule_show.setBackgroundResource(R.mipmap.exchange_down_icon);
                } else {
                    tv_awardrule.setVisibility(View.VISIBLE);
                    rule_show.setBackgroundResource(R.mipmap.exchange_up_icon);
                }
            }
        });
        // The image uses optionsEmpty, unlike the options used for media in the live-room rows.
        imageLoader.displayImage(content.getResourceUrl(), image, optionsEmpty);
        ViewUtils.setViewRate(image, 4, 3);

    }


}
