/*
 * Binds one Content item as a large image with its title and a type label, using the imageLoader
 * and options that the class gets from ImageLoaderInterface.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BigViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.icon)
    private TextView icon;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.image)
    private ImageView image;

    public BigViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content) {
        icon.setText(content.getType().label());
        title.setText(content.getTitle());
        imageLoader.displayImage(content.getImgUrlBig(), image, options);
        // Called last, so anything it changes on the icon view is not overwritten by the label
        // text set above.
        content.setIconType(icon);
    }
}
