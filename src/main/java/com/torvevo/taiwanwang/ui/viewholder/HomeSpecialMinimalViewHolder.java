/*
 * Binds the most minimal special-topic item, which shows only a cover image. The constructor
 * injects the single RatioImageView, and setData passes the content's image URL to
 * GlideUtils.loaderImage.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专题汇总底部内容，最精简样式
 */
public class HomeSpecialMinimalViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.image_special)
    private RatioImageView image;

    public HomeSpecialMinimalViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * content must be non-null, because its image URL is read at once. No title or text is shown.
     */
    public void setData(Content content, Context context) {
        GlideUtils.loaderImage(context, content.getImgUrl(), image);
    }
}
