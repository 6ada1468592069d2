/*
 * Shows a vote entry as an image, a title and a start~end time range, with two ways to bind it.
 * setData reads a Vote. setContentHome reads the same three values from a Content and uses its
 * large image URL.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Vote;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeVoteWidNormalItemViewHolde extends RecyclerView.ViewHolder {

    @ViewInject(R.id.vote_image)
    private RatioImageView image;
    @ViewInject(R.id.vote_title)
    private TextView title;
    @ViewInject(R.id.vote_time)
    private TextView vote_time;

    public HomeVoteWidNormalItemViewHolde(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Vote vote, Context context) {
        GlideUtils.loaderImage(context, vote.getImage(), image);
        title.setText(vote.getTitle());
        // Each time is passed through Utils.getTimeMM on its own and the two are joined with a
        // tilde, so the text reads start~end. Callers must pass a non-null item, since it is used
        // at once without a check.
        vote_time.setText(Utils.getTimeMM(vote.getStartTime()) + "~" + Utils.getTimeMM(vote.getEndTime()));
    }

    public void setContentHome(Content content, Context context) {
        title.setText(content.getTitle());
        GlideUtils.loaderImage(context, content.getImgUrlBig(), image);
        vote_time.setText(Utils.getTimeMM(content.getStartTime()) + "~" + Utils.getTimeMM(content.getEndTime()));
    }
}
