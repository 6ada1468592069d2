/*
 * Binds a compact activity row: picture, city, date range, name and a status label drawn over a
 * status background. setData takes a HuodongListItem and setContent a Content; both fill the same
 * widgets in the same order and differ only in where the status comes from, a string for list
 * items and an int for Content.
 */
package com.torvevo.taiwanwang.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.HuodongListItem;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyViewHolderMinimal extends RecyclerView.ViewHolder {

    @ViewInject(R.id.img_huodong)
    private RatioImageView img_huodong;
    @ViewInject(R.id.tv_huodong_address)
    private TextView address_huodong;
    @ViewInject(R.id.tv_huodong_date)
    private TextView date_huodong;
    @ViewInject(R.id.name_huodong)
    private TextView name_huodong;
    @ViewInject(R.id.rel_state_huodong_item_bg)
    private RelativeLayout relStatebg;
    @ViewInject(R.id.tv_huodong_state)
    private TextView tvState;

    public MyViewHolderMinimal(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(final HuodongListItem huodongListItem, final Context context) {
        // Image loading goes through GlideUtils with the row's context; no rounding is applied in
        // this holder.
        GlideUtils.loaderImage(context, huodongListItem.getPictureUrl(), img_huodong);

        String startTimePre = Utils.getTimeMM(huodongListItem.getStartTime());
        String endTimePre = Utils.getTimeMM(huodongListItem.getEndTime());
        String city = huodongListItem.getCity();
        // The date text starts with "|" and joins the two getTimeMM results with "至": formatted
        // times A and B give "|A至B".
        String date = "|" + startTimePre + "至" + endTimePre;
        address_huodong.setText(city);
        date_huodong.setText(date);
        name_huodong.setText(huodongListItem.getActivityName());

        // Each matched status sets the background and the label text together; a status outside
        // "1" to "3" changes neither, so both keep their previous values.
        String state = huodongListItem.getStatus();
        if ("1".equals(state)) {
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_soon_icon_jy);
            tvState.setText("马上开始");
        } else if ("2".equals(state)) {
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_conduct_icon_jy);
            tvState.setText("进行中");
        } else if ("3".equals(state)) {
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_end_icon_jy);
            tvState.setText("活动结束");
        }
    }

    public void setContent(final Content content, final Context context) {
        GlideUtils.loaderImage(context, content.getImgUrlBig(), img_huodong);

        String startTimePre = Utils.getTimeMM(content.getStartTime());
        String endTimePre = Utils.getTimeMM(content.getEndTime());
        String address = content.getCity();
        String date = "|" + startTimePre + "至" + endTimePre;
        address_huodong.setText(address);
        date_huodong.setText(date);
        name_huodong.setText(content.getTitle());

        // Same mapping as setData but comparing the int status directly, so 2 selects the second
        // background and label.
        int state = content.getStatus();
        if (1 == state) {
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_soon_icon_jy);
            tvState.setText("马上开始");
        } else if (2 == state) {
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_conduct_icon_jy);
            tvState.setText("进行中");
        } else if (3 == state) {
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_end_icon_jy);
            tvState.setText("活动结束");
        }

    }
}
