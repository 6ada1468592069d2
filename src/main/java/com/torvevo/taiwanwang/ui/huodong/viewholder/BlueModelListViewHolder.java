/*
 * Fills a list row with a picture, a date range, a name, a status badge and a share button, from
 * either a HuodongListItem or a Content. Both setData overloads send the status through setStatus
 * and attach a share click handler that reads its data back from the button's tag. The
 * constructor's xUtils injection fills every widget field and has to happen before any setData
 * call.
 */
package com.torvevo.taiwanwang.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.HuodongListItem;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BlueModelListViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.huodong_img)
    ImageView img_huodong;
    @ViewInject(R.id.name_huodong)
    TextView name_huodong;
    @ViewInject(R.id.date_huodong)
    TextView date_huodong;
    @ViewInject(R.id.share_huodong)
    private ImageView share_huodong;
    @ViewInject(R.id.signup_huodong)
    private TextView signup_huodong;


    public BlueModelListViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(final HuodongListItem huodongListItem, final Context context) {
        GlideUtils.loaderHanldeRoundImage(context, huodongListItem.getPictureUrl(), img_huodong, 6);
        // This overload formats times with Utils.getTimeDate while the Content one uses
        // Utils.getTimeMM; both join start and end with " - ".
        String startTimePre = Utils.getTimeDate(huodongListItem.getStartTime());
        String endTimePre = Utils.getTimeDate(huodongListItem.getEndTime());
        share_huodong.setImageResource(ViewUtils.getThemeImgResId(context, "activity_bm_list_right_share"));
        date_huodong.setText(startTimePre + " - " + endTimePre);
        name_huodong.setText(huodongListItem.getActivityName());

        String state = huodongListItem.getStatus();
        setStatus(state);
        // The click handler takes the item from the tag at click time; a null item or a null share
        // payload shows a toast and returns before any dialog opens.
        share_huodong.setTag(huodongListItem);
        share_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuodongListItem huodongListItem1 = (HuodongListItem) v.getTag();
                if (huodongListItem1 == null || huodongListItem1.getContentShare() == null) {
                    ToastUtils.showToast("分享暂无分享");
                    return;
                }
                // The dialog receives the item's share payload, not the item itself, with 0 as the
                // last argument.
                OpenHandler.openShareDialog(context, huodongListItem1.getContentShare(), 0);
            }
        });
    }

    public void setData(final Content content, final Context context) {

        // Content pictures load through GlideUtils.loaderImage, without the rounding call used by
        // the other overload.
        GlideUtils.loaderImage(context, content.getImgUrlBig(), img_huodong);
        String startTimePre = Utils.getTimeMM(content.getStartTime());
        String endTimePre = Utils.getTimeMM(content.getEndTime());
        share_huodong.setImageResource(ViewUtils.getThemeImgResId(context, "activity_bm_list_right_share"));
        date_huodong.setText(startTimePre + " - " + endTimePre);
        name_huodong.setText(content.getTitle());

        // Status 0 or below clears the badge, so a recycled row does not keep the previous
        // item's badge.
        if (content.getStatus() > 0) {
            // A status of 4, for example, becomes "4", matches no branch in setStatus and leaves
            // the badge as the previous bind set it.
            setStatus(String.valueOf(content.getStatus()));
        } else {
            signup_huodong.setBackgroundResource(0);
        }
        share_huodong.setTag(content);
        share_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content contentShare = (Content) v.getTag();
                if (contentShare == null) {
                    ToastUtils.showToast("分享暂无分享");
                    return;
                }
                // Here the whole Content is the share payload.
                OpenHandler.openShareDialog(context, contentShare, 0);
            }
        });
    }

    /**
     * Maps "1", "2" and "3" to badge backgrounds; any other string, null included, changes nothing
     * because each equals call is made on the literal.
     */
    private void setStatus(String state) {
        if ("1".equals(state)) {
            signup_huodong.setBackgroundResource(R.mipmap.activity_bm_list_top_willstart);
        } else if ("2".equals(state)) {
            signup_huodong.setBackgroundResource(R.mipmap.activity_bm_list_top_going);
        } else if ("3".equals(state)) {
            signup_huodong.setBackgroundResource(R.mipmap.activity_bm_list_top_over);
        }
    }
}
