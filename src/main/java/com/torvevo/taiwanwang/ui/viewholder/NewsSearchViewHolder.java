/*
 * Binds one news search result to a RecyclerView row: title, summary, a trimmed publish time, a
 * video marker for VIDEO content, and a thumbnail loaded via GlideUtils from the first entry of
 * the content's image list.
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
 * @className NewsSearchViewHolder.java
 *
 * @description 新闻搜索列表ViewHolder
 */
public class NewsSearchViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface{


    @ViewInject(R.id.news_image)
    public ImageView image;
    @ViewInject(R.id.news_title)
    public TextView title;
    @ViewInject(R.id.video_icon)
    private ImageView video_icon;
    @ViewInject(R.id.news_summary)
    private TextView news_summary;
    @ViewInject(R.id.news_time)
    private TextView time;

    public NewsSearchViewHolder(View itemView) {
        super(itemView);x.view().inject(this,itemView);
    }

    public void setData(Content content,Context context) {
        title.setText(content.getTitle());
        news_summary.setText(content.getSummary());
        time.setText(Utils.cutDate(content.getPublishTime()));
        Content.Type type = content.getType();
        // Only the VIDEO type shows the marker; every other type, including null, hides it.
        if(type == Content.Type.VIDEO){
            video_icon.setVisibility(View.VISIBLE);
        }else{
            video_icon.setVisibility(View.GONE);
        }
        // The thumbnail shows only when the list is non-null and non-empty and its first URL is
        // non-empty; later images are never used. For example, a list whose first entry has an
        // empty URL hides the image even if the second entry has one.
        if(content.getImages() != null  && content.getImages().size() > 0){
            if(TextUtils.isEmpty(content.getImages().get(0).getImgUrl())){
                image.setVisibility(View.GONE);
            }else{
                image.setVisibility(View.VISIBLE);
                GlideUtils.loaderImage(context, content.getImages().get(0).getImgUrl(),image);
            }
        }else{
            image.setVisibility(View.GONE);
        }

    }
}
