/*
 * Holds the image, video marker, title and review-status views of one row for a UViewHolder-based
 * adapter. It has no binding method, so the fields are public.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.adapter.UViewHolder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MybaoliaoViewHolder extends UViewHolder{
    @ViewInject(R.id.mybaoliao_img)
    public ImageView imageView;  //内容图片

    @ViewInject(R.id.mybaoliao_isvideo_icon)
    public ImageView videoIcon;  //是不是视频的标志

    @ViewInject(R.id.mybaoliao_title)
    public TextView titleText;

    @ViewInject(R.id.mybaoliao_type)
    public TextView typeView;  //审核状态的文字显示

    public MybaoliaoViewHolder(View itemView) {
        super(itemView);
        // Injection fills the four fields from the row view once, at construction.
        x.view().inject(this,itemView);
    }
}
