/*
 * Binds one news article to a RecyclerView row: title, trimmed publish time, a Glide-loaded image,
 * a type label filled by the Content itself, play and comment counts, and a pinned label styled
 * for the current theme. An advertising flag, set through setIsAD before setData, decides whether
 * the play count is hidden too. The comment count is hidden in both cases.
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
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * @className NewsViewHolder.java
 *
 * @description 新闻列表ViewHolder
 */
public class NewsViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.news_publish_time)
    private TextView publish_time;
    @ViewInject(R.id.news_image)
    private ImageView image;
    @ViewInject(R.id.news_hit_count)
    private TextView news_hit;
    @ViewInject(R.id.news_comment_count)
    private TextView news_comment;

    @ViewInject(R.id.icon)
    private TextView icon;
    @ViewInject(R.id.icon_set_top)
    private TextView icon_set_top;

    /**
     * Defaults to false. setData reads it, so setIsAD must be called before binding to take
     * effect.
     */
    private boolean isAD = false;
    private Context context;

    public NewsViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(Content content, Context context) {
        title.setText(content.getTitle());
        publish_time.setText(Utils.cutDate(content.getPublishTime()));

        GlideUtils.loaderImage(context,content.getImgUrl(),image);

        // The Content fills the icon label itself, so the label's text and look depend on the
        // content, not on this holder.
        content.setIconType(icon);

        news_hit.setText(content.getPlayCount() + "");
        news_comment.setText(content.getCommentCount() + "");

        // When isAD is false, the play count's visibility is not touched here.
        if (isAD) {
            news_hit.setVisibility(View.GONE);
            news_comment.setVisibility(View.GONE);
        } else {
            //固定为不显示评论数
            news_comment.setVisibility(View.GONE);
        }

        if (content.isStickStatus()) {
            icon_set_top.setVisibility(View.VISIBLE);
            // When the theme check holds, the label gets a fixed blue rounded background;
            // otherwise ViewUtils recolors it to match the current theme.
            if (ViewUtils.isWriteThemeImgResId()) {
                icon_set_top.setBackgroundResource(R.drawable.shape_round_corner_blue_themecolor);
            } else {
                ViewUtils.setHuoDongColorToCurrentTheme(icon_set_top);
            }
        } else {
            icon_set_top.setVisibility(View.GONE);
        }
    }

    public void setIsAD(boolean isAD) {
        this.isAD = isAD;
    }
}
