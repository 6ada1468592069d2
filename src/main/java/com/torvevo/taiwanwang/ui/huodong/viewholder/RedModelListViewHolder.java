/*
 * Binds one activity row in a list from either a HuodongListItem or a Content object, filling the
 * picture, a "start至end" date line, name, address, a status badge and a share button. Both setData
 * overloads store the bound object as the share button's tag, and the click listener reads that
 * tag back, so a click always acts on whatever was bound last. setStatus maps the status numbers
 * 1, 2 and 3 to a text and background image. The HuodongListItem overload hands every status to
 * setStatus, while the Content overload first checks for a positive value.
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

public class RedModelListViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.huodong_img)
    ImageView img_huodong;
    @ViewInject(R.id.date_huodong)
    TextView date_huodong;
    @ViewInject(R.id.name_huodong)
    TextView name_huodong;
    @ViewInject(R.id.address_huodong)
    private TextView address_huodong;
    @ViewInject(R.id.signup_huodong)
    private TextView signup_huodong;
    @ViewInject(R.id.share_huodong)
    private ImageView share_huodong;

    public RedModelListViewHolder(View itemView) {
        super(itemView);

        x.view().inject(this, itemView);
    }

    public void setData(HuodongListItem huodongListItem, final Context context) {
        GlideUtils.loaderImage(context, huodongListItem.getPictureUrl(), img_huodong);
        ViewUtils.setViewRate(img_huodong, 16, 9);
        share_huodong.setImageResource(ViewUtils.getThemeImgResId(context, "activity_rm_list_right_share"));

        // Both ends go through the same formatter and are joined with "至", giving "<start>至<end>".
        String startTimePre = Utils.getTimeDate(huodongListItem.getStartTime());
        String endTimePre = Utils.getTimeDate(huodongListItem.getEndTime());
        date_huodong.setText(startTimePre + "至" + endTimePre);

        name_huodong.setText(huodongListItem.getActivityName());
        address_huodong.setText(huodongListItem.getAddress());
        // The status number is turned into a string because setStatus compares against "1", "2"
        // and "3"; any other value, 0 included, reaches no branch and changes nothing.
        setStatus(String.valueOf(huodongListItem.getStatus()), context);

        // The listener reads the item from the tag at click time instead of keeping its own
        // reference; each bind replaces both the tag and the listener.
        share_huodong.setTag(huodongListItem);
        share_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuodongListItem huodongListItem = (HuodongListItem) v.getTag();
                // A share needs both a tagged item and share content on it; if either is missing,
                // a toast is shown instead of the dialog.
                if (huodongListItem != null && huodongListItem.getContentShare() != null) {
                    OpenHandler.openShareDialog(context, huodongListItem.getContentShare(), 0);
                } else {
                    ToastUtils.showToast("分享暂无分享");
                }
            }
        });
    }

    public void setData(Content content, final Context context) {
        GlideUtils.loaderImage(context, content.getImgUrlBig(), img_huodong);
        ViewUtils.setViewRate(img_huodong, 16, 9);
        share_huodong.setImageResource(ViewUtils.getThemeImgResId(context, "activity_rm_list_right_share"));


        String startTimePre = Utils.getTimeDate(content.getStartTime());
        String endTimePre = Utils.getTimeDate(content.getEndTime());
        date_huodong.setText(startTimePre + "至" + endTimePre);

        name_huodong.setText(content.getTitle());
        address_huodong.setText(content.getAddress());
        // Zero or negative status clears the badge, so it does not keep what a previous bind
        // left on it.
        if (content.getStatus() > 0) {
            setStatus(String.valueOf(content.getStatus()), context);
        } else {
            signup_huodong.setText("");
            signup_huodong.setBackgroundResource(0);
        }

        // Unlike the HuodongListItem overload, the whole Content is handed to the share dialog, so
        // a toast appears only when the tag is null.
        share_huodong.setTag(content);
        share_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content content = (Content) v.getTag();
                if (content != null) {
                    OpenHandler.openShareDialog(context, content, 0);
                } else {
                    ToastUtils.showToast("分享暂无分享");
                }
            }
        });
    }

    /**
     * Status 2, for example, becomes "2", which sets the "going" text and the matching top badge
     * image; values outside 1–3 leave the text and background as they were.
     */
    private void setStatus(String state, Context context) {
        if ("1".equals(state)) {
            signup_huodong.setText(context.getString(R.string.activity_willstart));
            signup_huodong.setBackgroundResource(R.mipmap.activity_rm_list_top_willstart);
        } else if ("2".equals(state)) {
            signup_huodong.setText(context.getString(R.string.activity_going));
            signup_huodong.setBackgroundResource(R.mipmap.activity_rm_list_top_going);
        } else if ("3".equals(state)) {
            signup_huodong.setText(context.getString(R.string.activity_end));
            signup_huodong.setBackgroundResource(R.mipmap.activity_rm_list_top_over);
        }
    }

}
