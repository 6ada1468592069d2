/*
 * Holds one content row for the special lists. xUtils injects its views in the constructor, and
 * then setData or setDataHome fills the title, play count, shortened publish time and large image
 * (loaded through Glide) from a Content.
 */
package com.torvevo.taiwanwang.ui.special;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpecialImageViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.iv_list_image)
    private RatioImageView image;
    @ViewInject(R.id.tv_item_title)
    private TextView tv_item_title;
    @ViewInject(R.id.tv_item_flag)
    private TextView tv_item_flag;
    @ViewInject(R.id.tv_item_time)
    private TextView tv_item_time;
    @ViewInject(R.id.special_icon)
    private TextView special_icon;
    @ViewInject(R.id.rl_contont_layout)
    private RelativeLayout rl_contont_layout;
    @ViewInject(R.id.tv_item_comment)
    private TextView tv_item_comment;


    public SpecialImageViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * The theme string is mapped through StyleType.typeTheme. SPECIAL_STYLE_1 shows the content
     * block and hides special_icon, and every other value, null included as far as typeTheme
     * allows, does the reverse.
     */
    public void setData(Content content, String themeStyle, Context context) {
        if (StyleType.typeTheme(themeStyle) == StyleType.SPECIAL_STYLE_1) {//专题样式
            rl_contont_layout.setVisibility(View.VISIBLE);
            special_icon.setVisibility(View.GONE);
        } else {//微型列表
            rl_contont_layout.setVisibility(View.GONE);
            special_icon.setVisibility(View.VISIBLE);
        }

        // Tints the flag view with the theme colour; the arguments 2 and 8 are passed through to
        // ViewUtils unchanged.
        ViewUtils.setDrawableThemeColor(context, tv_item_flag, 2, 8);
        tv_item_title.setText(content.getTitle());
        // Prefixing "" turns the count into a String, so setText shows the number instead of
        // treating the int as a resource id.
        tv_item_comment.setText("" + content.getPlayCount());
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        GlideUtils.loaderImage(context, content.getImgUrlBig(), image);
    }


    /**
     * Always shows the content block and does not touch special_icon or the flag tint, so a
     * recycled holder keeps whatever state those views had before.
     */
    public void setDataHome(Content content, Context context) {
        rl_contont_layout.setVisibility(View.VISIBLE);
        tv_item_title.setText(content.getTitle());
        tv_item_comment.setText("" + content.getPlayCount());
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        GlideUtils.loaderImage(context, content.getImgUrlBig(), image);
    }


}
