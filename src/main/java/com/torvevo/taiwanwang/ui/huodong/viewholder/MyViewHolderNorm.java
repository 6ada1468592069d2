/*
 * Binds a fuller activity card: picture, date range, name, description, participant count, status
 * label and a share button. setData fills it from a HuodongListItem, setContent from a Content,
 * and setContentHome from a Content whose picture comes from its first image entry and whose text
 * falls back from description to summary through getInfo. Each entry point maps status 1 to 3 onto
 * a label text and background and rebinds the share button's tag and click handler, so the handler
 * always sees the data of the latest bind.
 */
package com.torvevo.taiwanwang.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.HuodongListItem;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyViewHolderNorm extends RecyclerView.ViewHolder {

    @ViewInject(R.id.img_huodong)
    private RatioImageView img_huodong;
    @ViewInject(R.id.date_huodong)
    private TextView date_huodong;
    @ViewInject(R.id.name_huodong)
    private TextView name_huodong;
    @ViewInject(R.id.info_huodong)
    private TextView info_huodong;
    @ViewInject(R.id.tv_share_activity)
    private TextView tv_share;
    @ViewInject(R.id.tv_huodong_state)
    private TextView tvState;
    @ViewInject(R.id.tv_add_num)
    private TextView tv_add_num;
    RelativeLayout item_userhuodong_rl;

    public MyViewHolderNorm(View itemView) {
        super(itemView);
        // Injection must run here, before any binder touches the widgets.
        x.view().inject(this, itemView);
    }

    public void setData(final HuodongListItem huodongListItem, final Context context) {
        GlideUtils.loaderImage(context, huodongListItem.getPictureUrl(), img_huodong);

        String startTimePre = Utils.getTimeMM(huodongListItem.getStartTime());
        String endTimePre = Utils.getTimeMM(huodongListItem.getEndTime());
        date_huodong.setText(startTimePre + "至" + endTimePre);
        name_huodong.setText(huodongListItem.getActivityName());

        info_huodong.setText(huodongListItem.getDescription());

        // Concatenating with "" turns the participant count into the text the TextView shows.
        tv_add_num.setText(huodongListItem.getParticipantsNumber() + "");
        // Status "1", "2" and "3" each set label text and background together; other values leave
        // both as the previous bind set them.
        String state = huodongListItem.getStatus();
        if ("1".equals(state)) {
            tvState.setText("即开始");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_2_jy);
        } else if ("2".equals(state)) {
            tvState.setText("进行中");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_1_jy);
        } else if ("3".equals(state)) {
            tvState.setText("已结束");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_3_jy);
        }

        // The handler reads the item back from the tag; a null item or share payload shows a toast
        // and returns, otherwise the share payload, not the item, goes to the dialog with 0 as the
        // last argument.
        tv_share.setTag(huodongListItem);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuodongListItem huodongListItem1 = (HuodongListItem) v.getTag();
                if (huodongListItem1 == null || huodongListItem1.getContentShare() == null) {
                    ToastUtils.showToast("分享暂无分享");
                    return;
                }
                OpenHandler.openShareDialog(context, huodongListItem1.getContentShare(), 0);
            }
        });
    }

    public void setContent(final Content content, final Context context) {
        // A null content leaves the whole card unchanged.
        if (content != null) {
            GlideUtils.loaderImage(context, content.getImgUrlBig(), img_huodong);
            String startTimePre = Utils.getTimeMM(content.getStartTime());
            String endTimePre = Utils.getTimeMM(content.getEndTime());
            // Only this binder guards date_huodong against null; the others write to it directly.
            if (date_huodong != null) {
                date_huodong.setText(startTimePre + "至" + endTimePre);
            }
            name_huodong.setText(content.getTitle());
            info_huodong.setText(content.getDescription());
            // The int status is turned into a string so the same "1" to "3" comparisons as setData
            // apply; 3 becomes "3" and selects the third label.
            String state = String.valueOf(content.getStatus());
            if ("1".equals(state)) {
                tvState.setText("即开始");
                tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_2_jy);
            } else if ("2".equals(state)) {
                tvState.setText("进行中");
                tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_1_jy);
            } else if ("3".equals(state)) {
                tvState.setText("已结束");
                tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_3_jy);
            }
            // Here the whole Content is tagged and passed to the share dialog.
            tv_share.setTag(content);
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Content contentShare = (Content) v.getTag();
                    if (contentShare == null) {
                        ToastUtils.showToast("分享暂无分享");
                        return;
                    }
                    OpenHandler.openShareDialog(context, contentShare, 0);
                }
            });
        }
    }


    public void setContentHome(final Content content, final Context context) {
        if (content != null) {
            // The picture comes from the first entry of getImages(), and only when the shared
            // loader is initialised, the list is non-empty and that entry's URL is non-empty; in
            // every other case the image view keeps what it showed before.
            if (ImageLoaderInterface.imageLoader.isInited() && content.getImages() != null && content.getImages().size() > 0) {
                String imageUrl = content.getImages().get(0).getImgUrlBig();
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoaderInterface.imageLoader.displayImage(imageUrl,
                            img_huodong, ImageLoaderInterface.options);
                }
            }
            String startTimePre = Utils.getTimeMM(content.getStartTime());
            String endTimePre = Utils.getTimeMM(content.getEndTime());
            date_huodong.setText(startTimePre + "至" + endTimePre);
            name_huodong.setText(content.getTitle());
            // getInfo picks the text; the view is hidden when it returns an empty string and shown
            // otherwise, so a recycled card never keeps the previous visibility.
            String despInfo = getInfo(content);
            if (!TextUtils.isEmpty(despInfo)) {
                info_huodong.setVisibility(View.VISIBLE);
                info_huodong.setText(despInfo);
            } else {
                info_huodong.setVisibility(View.GONE);
            }
            // Unlike setContent, this binder also fills the participant count.
            tv_add_num.setText(content.getParticipantsNumber() + "");

            String state = String.valueOf(content.getStatus());
            if ("1".equals(state)) {
                tvState.setText("即开始");
                tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_2_jy);
            } else if ("2".equals(state)) {
                tvState.setText("进行中");
                tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_1_jy);
            } else if ("3".equals(state)) {
                tvState.setText("已结束");
                tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_3_jy);
            }
            // Share handling matches setContent: the Content itself travels through the tag into
            // the dialog.
            tv_share.setTag(content);
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Content contentShare = (Content) v.getTag();
                    if (contentShare == null) {
                        ToastUtils.showToast("分享暂无分享");
                        return;
                    }
                    OpenHandler.openShareDialog(context, contentShare, 0);
                }
            });
        }
    }

    // Description first, summary as fallback
    private String getInfo(Content content) {
        // Returns "" when both description and summary are null or empty, which setContentHome
        // treats as the signal to hide the info view.
        String sub = "";
        if (!TextUtils.isEmpty(content.getDescription())) {
            sub = content.getDescription();
        } else if (!TextUtils.isEmpty(content.getSummary())) {
            sub = content.getSummary();
        }

        return sub;
    }
}
