/*
 * Binds a special-topic card with a title and an image; the caller passes the context for each
 * bind. The image URL is fetched with index 0.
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

public class SpecialViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.title)
    private TextView title;

    public SpecialViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content,Context context) {
        title.setText(content.getTitle());
        GlideUtils.loaderImage(context, content.getImgUrl(0), image);
    }
}
