/*
 * Binds an activity card with a picture, a date range, a name, an optional review badge and three
 * status overlays, from either a HuodongListItem or a Content. A flag given at construction
 * decides whether list items show the review badge; the Content overload always hides it. Status
 * picks exactly one of the three overlay views to show and hides the other two.
 */
package com.torvevo.taiwanwang.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.HuodongListItem;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuoDongViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.img_huodong)
    ImageView img_huodong;
    @ViewInject(R.id.name_huodong)
    TextView name_huodong;
    @ViewInject(R.id.date_huodong)
    TextView date_huodong;
    @ViewInject(R.id.signup_huodong)
    ImageView signup_huodong;
    @ViewInject(R.id.willstartstate_huodong)
    ImageView willstartstate_huodong;
    @ViewInject(R.id.playingstate_huodong)
    ImageView playingstate_huodong;
    @ViewInject(R.id.overstate_huodong)
    ImageView overstate_huodong;
    @ViewInject(R.id.item_userhuodong_rl)
    RelativeLayout item_userhuodong_rl;
    /**
     * Fixed for the life of the holder; only the HuodongListItem overload reads it.
     */
    private boolean isFromUsercenter;

    public HuoDongViewHolder(View itemView, boolean isFromUsercenter) {
        super(itemView);
        x.view().inject(this, itemView);
        this.isFromUsercenter = isFromUsercenter;
    }

    public void setData(HuodongListItem huodongListItem, Context context) {
        GlideUtils.loaderImage(context, huodongListItem.getPictureUrl(), img_huodong);
        // Runs after the load request on every bind, passing 16 and 9 to ViewUtils.setViewRate for
        // the picture view.
        ViewUtils.setViewRate(img_huodong, 16, 9);

        String startTimePre = Utils.getTimeMM(huodongListItem.getStartTime());
        String endTimePre = Utils.getTimeMM(huodongListItem.getEndTime());
        // Both times are formatted by Utils.getTimeMM and joined with "至", so formatted start A
        // and end B give "A至B".
        date_huodong.setText(startTimePre + "至" + endTimePre);
        name_huodong.setText(huodongListItem.getActivityName());

        if (isFromUsercenter) {
            signup_huodong.setVisibility(View.VISIBLE);
            // Check status 0, 1 and 2 each choose a badge background; any other value keeps the
            // badge visible with whatever background it last had.
            int checkStatus = huodongListItem.getCheckStatus();
            if (0 == checkStatus) {
                signup_huodong.setBackgroundResource(R.mipmap.huodong_checking);
            } else if (1 == checkStatus) {
                signup_huodong.setBackgroundResource(R.mipmap.huodong_passed);
            } else if (2 == checkStatus) {
                signup_huodong.setBackgroundResource(R.mipmap.huodong_nopass);
            }
        } else {
            signup_huodong.setVisibility(View.GONE);
        }

        // Status strings "1" to "3" show one overlay and hide the other two; a null or other value
        // changes none of them, so the overlays stay as the previous bind left them.
        String state = huodongListItem.getStatus();
        if ("1".equals(state)) {
            willstartstate_huodong.setVisibility(View.VISIBLE);
            playingstate_huodong.setVisibility(View.GONE);
            overstate_huodong.setVisibility(View.GONE);
        } else if ("2".equals(state)) {
            willstartstate_huodong.setVisibility(View.GONE);
            playingstate_huodong.setVisibility(View.VISIBLE);
            overstate_huodong.setVisibility(View.GONE);
        } else if ("3".equals(state)) {
            willstartstate_huodong.setVisibility(View.GONE);
            playingstate_huodong.setVisibility(View.GONE);
            overstate_huodong.setVisibility(View.VISIBLE);
        }
    }

    public void setData(Content content) {

        // The image is only requested when the shared ImageLoaderInterface loader reports it is
        // initialised; otherwise the view keeps its current drawable.
        if (ImageLoaderInterface.imageLoader.isInited()) {
            ImageLoaderInterface.imageLoader.displayImage(
                    content.getImgUrlBig(), img_huodong,
                    ImageLoaderInterface.options);
        }
        ViewUtils.setViewRate(img_huodong, 16, 9);

        String startTimePre = Utils.getTimeMM(content.getStartTime());
        String endTimePre = Utils.getTimeMM(content.getEndTime());
        date_huodong.setText(startTimePre + "至" + endTimePre);
        name_huodong.setText(content.getTitle());
        // Content rows never show the review badge, whatever isFromUsercenter holds.
        signup_huodong.setVisibility(View.GONE);

        // Status is an int here, compared directly with 1, 2 and 3; the overlay logic otherwise
        // matches the list item overload.
        int state = content.getStatus();
        if (1 == state) {
            willstartstate_huodong.setVisibility(View.VISIBLE);
            playingstate_huodong.setVisibility(View.GONE);
            overstate_huodong.setVisibility(View.GONE);
        } else if (2 == state) {
            willstartstate_huodong.setVisibility(View.GONE);
            playingstate_huodong.setVisibility(View.VISIBLE);
            overstate_huodong.setVisibility(View.GONE);
        } else if (3 == state) {
            willstartstate_huodong.setVisibility(View.GONE);
            playingstate_huodong.setVisibility(View.GONE);
            overstate_huodong.setVisibility(View.VISIBLE);
        }

    }
}
