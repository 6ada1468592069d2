/*
 * Binds a news row with a title, a summary and an optional picture. A constructor flag picks the
 * image's first visibility. setData then fills the text and finally shows or hides the image
 * depending on whether the content has an image URL.
 */
package com.torvevo.taiwanwang.ui.youthcom.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class YounthNewsViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.news_image)
    private RatioImageView image;
    @ViewInject(R.id.news_subtitle)
    private TextView news_subtitle;
    /**
     * The default of 1 means the one-argument constructor starts with the image shown; only 0
     * hides it.
     */
    private int typeShowText = 1;

    public YounthNewsViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public YounthNewsViewHolder(View itemView, int typeShowText) {
        super(itemView);
        x.view().inject(this, itemView);
        this.typeShowText = typeShowText;
    }

    public void setData(YounthContent content, Context context) {
        // This first visibility choice is always overridden by the URL check below, so the URL
        // alone decides whether the image is finally visible.
        if(typeShowText == 0){
            image.setVisibility(View.GONE);
        }else{
            image.setVisibility(View.VISIBLE);
        }
        title.setText(content.getTitle());
        news_subtitle.setText(content.getSummary());
        // Hiding the view on an empty URL keeps a reused row from showing the picture of the item
        // it held before.
        if (!TextUtils.isEmpty(content.getImgUrl())) {
            image.setVisibility(View.VISIBLE);
            GlideUtils.loaderImage(context, content.getImgUrl(), image);
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
