/*
 * Binds school entries into a multi-item list: each item of view type 1 shows its school name in a
 * title view and, when tapped, passes the school's URL to the SchoolListListener given at
 * construction. The constructor registers that one type with its row layout. convert casts the
 * item to SchoolListlEntity, reads the SchoolBean it wraps, and attaches a fresh click handler on
 * every bind.
 */
package com.torvevo.taiwanwang.ui.school.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.school.bean.SchoolBean;
import com.torvevo.taiwanwang.ui.school.entity.SchoolListlEntity;
import com.torvevo.taiwanwang.ui.school.listener.SchoolListListener;

import java.util.List;

public class SchoolListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private SchoolListListener schoolListListener;

    public SchoolListAdapter(List<MultiItemEntity> data, SchoolListListener listListener) {
        super(data);
        schoolListListener = listListener;
        // convert only handles case 1, so items must report type 1 to get their name and click
        // handler bound.
        addItemType(1, R.layout.item_school_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                SchoolListlEntity entity = (SchoolListlEntity) item;
                SchoolBean schoolBean = entity.getmDataBean();
                final String name = schoolBean.getName();
                final String url = schoolBean.getUrl();
                TextView tvTitle = helper.getView(R.id.tv_title);
                tvTitle.setText(name);
                // A new listener is created on each bind, so a recycled row always sends the url
                // of the school it is currently showing.
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (schoolListListener != null) {
                            // The type argument is always passed as an empty string; only the url
                            // carries data to the listener.
                            schoolListListener.OnSchoolListListener("", url);
                        }
                    }
                });
                break;
        }
    }
}
