/*
 * Fills one Integral record into a row with its score, description and creation time. The score
 * and description are coloured by whether the score text contains a plus sign.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Integral;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class IntegralListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.integral_getscore)
    TextView integral_getscore;
    @ViewInject(R.id.integral_content)
    TextView integral_content;
    @ViewInject(R.id.integral_createtime)
    TextView integral_createtime;

    public IntegralListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Integral content, Context context) {
        if (content != null) {
            // The score is used as text and searched with contains(), so it must not be null
            // whenever content is non-null.
            String score = content.getScore();
            // A plus sign anywhere in the text gives the yellow colour to both the score and the
            // description, as in "+10". Any other text, such as "-5" or "10", gives black. Both
            // branches set a colour, so a recycled row never keeps the previous record's colour.
            if (score.contains("+")) {
                integral_content.setTextColor(context.getResources().getColor(R.color.yellow_integal));
                integral_getscore.setTextColor(context.getResources().getColor(R.color.yellow_integal));
            } else {
                integral_content.setTextColor(context.getResources().getColor(R.color.black));
                integral_getscore.setTextColor(context.getResources().getColor(R.color.black));
            }
            integral_getscore.setText(score);
            integral_content.setText(content.getContent());
            integral_createtime.setText(content.getCreation_time());
        }
    }
}
