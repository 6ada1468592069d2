/*
 * Binds one RecyclerView row, writing a Content's mainbodyName into its title view.
 */
package com.torvevo.taiwanwang.ui.survey.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 答案界面，多选题
 */
public class SurveyAnwserSlListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.tv_ques_single_title)
    private TextView title;

    private Resources resources;

    public SurveyAnwserSlListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * Only this constructor keeps the Resources; with the one-argument form the field stays null,
     * which setContent tolerates since it never reads it.
     */
    public SurveyAnwserSlListHolder(View itemView, Context context) {
        super(itemView);
        x.view().inject(this, itemView);
        resources = context.getResources();
    }

    public void setContent(Content content) {
        // Each bind replaces the title, so a recycled row shows no text left over from an earlier
        // item.
        this.title.setText(content.getMainbodyName());
    }
}
