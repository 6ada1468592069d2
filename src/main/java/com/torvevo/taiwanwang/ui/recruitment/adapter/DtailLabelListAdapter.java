/*
 * An adapter that shows a list of label strings, each as a small centred TextView. The constructor
 * copies the given labels into its own list, so later changes to the caller's list are not
 * reflected, and a null list gives an empty adapter.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位详情的标签（福利等）列表
 */
public class DtailLabelListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> labels = new ArrayList<>();

    public DtailLabelListAdapter(Context context, List<String> labels) {
        this.context = context;
        if (labels != null) {
            this.labels.addAll(labels);
        }
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public String getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter hands out is a TextView. Styling is
        // applied only when a view is first created, so recycled views keep it and only their text
        // changes.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(12, 6, 12, 6);
            tv.setTextSize(12);
        }
        tv.setText(labels.get(position));
        return tv;
    }
}
