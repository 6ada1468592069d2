/*
 * Binds a single full-width video item: title, an optional subtitle or summary, duration, play
 * count, like count and a large cover image. The share view and the like view both carry the
 * content as their tag and use the same listener class. The listener dispatches on view id, and
 * only the share id opens the share dialog, using the context saved by setContent.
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
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeVideoNormalListViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.video_img)
    RatioImageView video_img;

    @ViewInject(R.id.video_title)
    TextView video_title;

    @ViewInject(R.id.video_intro)
    TextView video_intro;

    @ViewInject(R.id.video_time)
    TextView video_time;

    @ViewInject(R.id.video_play)
    TextView video_play;

    @ViewInject(R.id.video_zan)
    TextView video_zan;

    @ViewInject(R.id.video_share)
    ImageView video_share;


    private Context context;

    public HomeVideoNormalListViewHolder(View view) {
        super(view);
        // itemView is the field set by super, so it is the same view passed in.
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context context) {

        // A null content leaves every view as the previous bind left it, including its tags and
        // listeners.
        if (content != null) {
            this.context = context;
            video_share.setTag(content);
            video_zan.setTag(content);
            // Each bind makes new listener instances. A click on the like view reaches the
            // listener but falls to the default branch.
            video_share.setOnClickListener(new HomeVideoListClickListener());
            video_zan.setOnClickListener(new HomeVideoListClickListener());
            video_title.setText(content.getTitle());
            String despInfo = getInfo(content);
            // The intro view is hidden when neither subtitle nor summary has text.
            if (!TextUtils.isEmpty(despInfo)){
                video_intro.setVisibility(View.VISIBLE);
                video_intro.setText(despInfo);
            }else{
                video_intro.setVisibility(View.GONE);
            }
            video_time.setText(content.getDuration());
            video_play.setText(""+content.getPlayCount());
            // The like count comes from getTopCount, while the play count comes from getPlayCount.
            video_zan.setText(""+content.getTopCount());
            // This item loads getImgUrlBig instead of getImgUrl.
            GlideUtils.loaderImage(context,content.getImgUrlBig(),video_img);
        }

    }
    /**
     * Same fallback as getSubInfo in the two-card holder: subtitle, then summary, then "".
     */
    private String getInfo(Content content){
        String sub = "";
        if (!TextUtils.isEmpty(content.getSubtitle())) {
            sub = content.getSubtitle();
        } else if (!TextUtils.isEmpty(content.getSummary())) {
            sub = content.getSummary();
        }
        return sub;
    }
    public class HomeVideoListClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Content content = (Content) view.getTag();
            // A view without a Content tag is ignored before the id is checked.
            if (content==null)return;
            switch (view.getId()) {
                case R.id.video_share:
                    OpenHandler.openShareDialog(context, content, 0);
                    break;
                default:
                    break;
            }
        }
    }
}
