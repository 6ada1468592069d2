/*
 * Fills a card from one Content: a title and three images loaded through GlideUtils from picture
 * indices 0, 1 and 2. The Content then sets up the icon TextView itself.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ImagesViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.icon)
    private TextView icon;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.image1)
    private ImageView image1;
    @ViewInject(R.id.image2)
    private ImageView image2;
    @ViewInject(R.id.image3)
    private ImageView image3;

    public ImagesViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * There is no null check here, so content must be non-null.
     */
    public void setData(Content content, Context context) {
        title.setText(content.getTitle());
        GlideUtils.loaderImage(context, content.getImgUrl(0), image1);
        GlideUtils.loaderImage(context, content.getImgUrl(1), image2);
        GlideUtils.loaderImage(context, content.getImgUrl(2), image3);

        // The icon view is passed to the Content, which decides how it is shown.
        content.setIconType(icon);
    }

}
