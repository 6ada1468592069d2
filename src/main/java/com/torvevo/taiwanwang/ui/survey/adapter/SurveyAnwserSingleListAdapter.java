/*
 * Backs a single-choice answer list. Each row shows an answer's letter and title, and the row
 * whose content id equals the stored selection gets blue drawables and a white letter, while all
 * others are grey. Callers fill it with setLists or empty it with clearList, then call notiaSelect
 * with the chosen id, which stores it and calls notifyDataSetChanged so getView repaints the
 * visible rows. The first and last rows get their own edge drawables.
 */
package com.torvevo.taiwanwang.ui.survey.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;

import java.util.ArrayList;
import java.util.List;

public class SurveyAnwserSingleListAdapter extends BaseAdapter {

    public final String TAG = SurveyAnwserSingleListAdapter.class
            .getSimpleName();
    private Context context;
    private List<Content> lists;
    private LayoutInflater inflater;
    private String style;
    private Resources resource;
    /**
     * Content id of the chosen answer, starting at -1. A row is highlighted only when its getId()
     * equals this value.
     */
    private int selectIdPos = -1;

    public SurveyAnwserSingleListAdapter(Context mContext) {
        this.context = mContext;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resource = context.getResources();
    }

    /**
     * Adds to any rows already present, so clearList must come first to replace them. Even a null
     * argument leaves a non-null list for getView.
     */
    public void setLists(List<Content> lists) {
        if (this.lists == null) {
            this.lists = new ArrayList<Content>();
        }
        if (lists != null) {
            this.lists.addAll(lists);
        }
    }

    @Override
    public int getCount() {
        return (lists == null) ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return (lists == null) ? null : lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (lists == null) ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their holder in the tag. Every background and letter color is set in
        // both branches below, so reuse never carries over a highlight.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.questionsurvey_item_answer_single, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_ques_single);
            holder.tvChars = (TextView) convertView
                    .findViewById(R.id.tv_ques_single_chars);
            holder.relView=(RelativeLayout) convertView.findViewById(R.id.rel_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Content content = lists.get(position);

        holder.title.setText(content.getTitle());
        holder.title.setVisibility(View.VISIBLE);
        holder.tvChars.setText(content.getQuestChar());
        // With 5 rows, position 0 takes the top variants, position 4 the bottom ones, and 1 to 3
        // the middle ones. A one-row list uses the top variants, since position 0 is checked
        // first.
        if (selectIdPos == content.getId()) {
            holder.tvChars.setTextColor(resource.getColor(R.color.white));
            if (position == 0) {
                holder.title
                        .setBackgroundResource(R.drawable.common_bg_title_topright_blue);
                holder.tvChars
                        .setBackgroundResource(R.drawable.common_bg_char_lefttop_shape_blue);
            } else if (position == lists.size() - 1) {
                holder.title
                        .setBackgroundResource(R.drawable.common_bg_title_bottomright_blue);
                holder.tvChars
                        .setBackgroundResource(R.drawable.common_bg_char_leftbottem_shape_blue);
            } else {
                holder.title
                        .setBackgroundResource(R.drawable.common_bg_title_shape_bule);
                holder.tvChars
                        .setBackgroundResource(R.drawable.common_bg_char_shape_blue);
            }
        } else {
            if (position == 0) {
                holder.title
                        .setBackgroundResource(R.drawable.common_bg_title_topright_grey);
                holder.tvChars
                        .setBackgroundResource(R.drawable.common_bg_char_lefttop_shape_grey);
            } else if (position == lists.size() - 1) {
                holder.title
                        .setBackgroundResource(R.drawable.common_bg_title_bottomright_grey);
                holder.tvChars
                        .setBackgroundResource(R.drawable.common_bg_char_leftbottem_shape_grey);
            } else {
                holder.title
                        .setBackgroundResource(R.drawable.common_bg_title_shape_grey);
                holder.tvChars
                        .setBackgroundResource(R.drawable.common_bg_char_shape_grey);
            }
            holder.tvChars.setTextColor(resource
                    .getColor(R.color.color_anwser_item_bg_blue));
        }
        // Applied after the backgrounds, because setting a background drawable can reset a view's
        // padding. The values are raw pixels.
        holder.tvChars.setPadding(0, 30, 0, 30);
        holder.title.setPadding(40, 0, 0, 0);
        return convertView;
    }

    class ViewHolder {

        private TextView title;
        private TextView tvChars;
        private RelativeLayout relView;

    }

    public void clearList() {
        if (this.lists != null) {
            this.lists.clear();
        }
    }

    /**
     * 更新选中项
     */
    public void notiaSelect(int selectId) {
        // Stores the id and redraws all visible rows. An id that matches no row leaves every row
        // grey.
        this.selectIdPos = selectId;
        notifyDataSetChanged();
    }
}
