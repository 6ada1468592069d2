/*
 * Binds a list row that shows a title and three images. The constructor wires the annotated view
 * fields through xUtils injection, and setDataYounth then fills them from one YounthContent.
 */
package com.torvevo.taiwanwang.ui.youthcom.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class YounthImagesViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.image1)
    private RatioImageView image1;
    @ViewInject(R.id.image2)
    private RatioImageView image2;
    @ViewInject(R.id.image3)
    private RatioImageView image3;

    public YounthImagesViewHolder(View itemView) {
        super(itemView);
        // This must run before any setter, because the @ViewInject fields stay null until
        // injection assigns them from itemView.
        x.view().inject(this, itemView);
    }

    public void setDataYounth(YounthContent content, Context mContext) {
        title.setText(content.getTitle());
        // Indexes 0, 1 and 2 are always loaded into the three slots, whatever the photo count.
        // What getImgUrlPhoto returns for a missing index is up to YounthContent.
        GlideUtils.loaderImage(mContext, content.getImgUrlPhoto(0), image1);
        GlideUtils.loaderImage(mContext, content.getImgUrlPhoto(1), image2);
        GlideUtils.loaderImage(mContext, content.getImgUrlPhoto(2), image3);
    }
}
