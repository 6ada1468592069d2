/*
 * Fills a wide video card from one Content: image, title, duration, a count, and comment and share
 * buttons. setData does nothing for a null item. Otherwise it sets the texts, loads the image
 * through GlideUtils and installs three click listeners, each of which calls OpenHandler.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class HomeVideoWideScreenItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {


    @ViewInject(R.id.image)
    private RatioImageView image;
    @ViewInject(R.id.duration_item)
    private TextView tvDuration;
    @ViewInject(R.id.tv_home_void_title)
    private TextView title;
    @ViewInject(R.id.layout_video)
    private ViewGroup layout;
    @ViewInject(R.id.look_item)
    private TextView tvLookNum;
    @ViewInject(R.id.iv_home_void_comment)
    private ImageView ivCommentItem;
    @ViewInject(R.id.iv_home_void_share)
    private ImageView ivShareItem;
    @ViewInject(R.id.iv_play_center)
    private ImageView ivPlayCenter;


    public HomeVideoWideScreenItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(final Content content, final Context context) {

        if (content != null) {
            title.setText(content.getTitle());
            tvDuration.setText(content.getDuration());
            // Appending an empty string turns the count into text. If the count is an int, passing
            // it to setText directly would pick the overload that treats it as a string resource
            // id.
            tvLookNum.setText(content.getPartCount() + "");
            GlideUtils.loaderImage(context, content.getImgUrl(), image);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(v.getContext(), content);
                }
            });

            // The comment and share buttons carry the bound Content as their tag. Their listeners
            // read it back from the clicked view at click time instead of using the parameter. The
            // context captured from setData is used to open the comment screen or the share
            // dialog.
            ivCommentItem.setTag(content);
            ivCommentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Content content = (Content) v.getTag();
                    if (content != null) {
                        OpenHandler.openCommentActivity(context, content);
                    }
                }
            });
            ivShareItem.setTag(content);
            ivShareItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Content content = (Content) v.getTag();
                    if (content != null) {
                        OpenHandler.openShareDialog(context, content, 0);
                    } else {
                        // This toast is shown when the share button has no Content tag.
                        ToastUtils.showToast("分享暂无分享");
                    }
                }
            });
        }
    }
}
