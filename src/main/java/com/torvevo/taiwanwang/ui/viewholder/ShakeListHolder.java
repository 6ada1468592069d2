/*
 * Binds one shake-result row: a title, an info line from the content's subtitle, and an optional
 * image. The image loader and display options come through ImageLoaderInterface.
 */
package com.torvevo.taiwanwang.ui.viewholder;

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

public class ShakeListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.iv_shake_image)
    public ImageView ivImage;

    @ViewInject(R.id.tv_shake_title)
    public TextView tvTitle;

    @ViewInject(R.id.tv_shake_info)
    public TextView tvinfo;

    public ShakeListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content) {
        tvTitle.setText(content.getTitle());
        tvinfo.setText(content.getSubtitle());
        // With no resource URL the image view is removed from layout entirely, so the text takes
        // the full row.
        if (!TextUtils.isEmpty(content.getResourceUrl())) {
            ivImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(content.getResourceUrl(), ivImage, optionsEmpty);
            // The image view is sized to a 4:3 ratio each time it is shown.
            ViewUtils.setViewRate(ivImage, 4, 3);
        } else {
            ivImage.setVisibility(View.GONE);
        }

    }
}
