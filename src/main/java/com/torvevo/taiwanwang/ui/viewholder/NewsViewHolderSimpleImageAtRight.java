/*
 * Binds one news item with a right-side image to a RecyclerView row: title, trimmed publish time
 * and a Glide-loaded image. A subtitle is taken from the subtitle or the summary, but the subtitle
 * view is then always hidden.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * @className NewsViewHolderSimpleImageAtRight.java
 *
 * @description 带副标题的listView的holder
 */
public class NewsViewHolderSimpleImageAtRight extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.news_subtitle)
    private TextView subtitle;
    @ViewInject(R.id.news_publish_time)
    private TextView publish_time;
    @ViewInject(R.id.news_image)
    private ImageView image;
    @ViewInject(R.id.news_comment_count)
    private TextView news_comment;

    public NewsViewHolderSimpleImageAtRight(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content,Context context) {
        title.setText(content.getTitle());
        publish_time.setText(Utils.cutDate(content.getPublishTime()));

        GlideUtils.loaderImage(context,content.getImgUrl(),image);

        // The subtitle wins when non-empty, otherwise the summary is used. If both are empty, the
        // view keeps its previous text. The view is hidden right after, so none of this shows.
        if (!TextUtils.isEmpty(content.getSubtitle())) {
            subtitle.setText(content.getSubtitle());
        } else if (!TextUtils.isEmpty(content.getSummary())) {
            subtitle.setText(content.getSummary());
        }

        //副标题不显示
        subtitle.setVisibility(View.GONE);

    }
}
