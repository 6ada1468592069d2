/*
 * Holds the views of one job item row (icon, title, name, date and the outer layout) for a
 * UViewHolder-based adapter. The views are exposed as public fields because the class has no
 * binding method of its own.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.adapter.UViewHolder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyJobViewHolder extends UViewHolder {

    @ViewInject(R.id.my_job_iv_icon)
    public ImageView jobIcon;

    @ViewInject(R.id.my_job_title)
    public TextView jobTitle;
    @ViewInject(R.id.my_job_name)
    public TextView jobName;

    @ViewInject(R.id.my_job_data)
    public TextView jobData;

    @ViewInject(R.id.job_item_ll)
    public LinearLayout jobItemLinearLayout;


    public MyJobViewHolder(View itemView) {
        super(itemView);
        // Views are looked up once here, so binding code can use the fields without finding them
        // again.
        x.view().inject(this,itemView);
    }
}
