/*
 * Backs a multiple-choice answer list. Each row shows an answer's letter and title, and is drawn
 * blue when its content id is marked true in a SparseBooleanArray, grey otherwise. The caller
 * fills rows with setLists, marks answers with setItemChecked, and calls notiaSelect to redraw.
 * getSelectedItem and getSelectedStrIdItem then read the checked ids back in list order. getView
 * itself calls getSelectedItem for each row, so the same checked map drives both drawing and the
 * returned results.
 */
package com.torvevo.taiwanwang.ui.survey.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;

import java.util.ArrayList;
import java.util.List;

public class SurveyAnwserCheckBoxAdapter extends BaseAdapter {

    public final String TAG = SurveyAnwserCheckBoxAdapter.class.getSimpleName();
    private Context context;
    private List<Content> lists;
    private LayoutInflater inflater;
    private String style;
    private Resources resource;
    private int selectIdPos = -1;
    /**
     * Checked state, looked up by content id because getSelectedItem passes each row's getId() to
     * isItemChecked. Keys matching no row's id are never read, and a missing key reads as false.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    public SurveyAnwserCheckBoxAdapter(Context mContext) {
        this.context = mContext;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resource = context.getResources();
    }

    /**
     * Appends to the current rows rather than replacing them, so call clearList first to swap in a
     * new set. A null argument still creates the empty backing list, which getSelectedItem and
     * getView index without a null check.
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
        // The id is just the position, so it does not follow an answer when rows are cleared and
        // re-added in another order.
        return (lists == null) ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, which skips the findViewById lookups.
        // Both branches below set the letter color and both backgrounds, so a reused row never
        // keeps the previous row's look.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.questionsurvey_item_answer_single, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_ques_single);
            holder.tvChars = (TextView) convertView
                    .findViewById(R.id.tv_ques_single_chars);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Content content = lists.get(position);

        holder.title.setText(content.getTitle());
        holder.title.setVisibility(View.VISIBLE);
        holder.tvChars.setText(content.getQuestChar());
        // With 4 rows, position 0 takes the top variants, position 3 the bottom ones, and 1 and 2
        // the middle ones. A one-row list takes the top branch because position 0 is tested first.
        if (getSelectedItem().contains(content.getId())) {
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
        // Padding is set after the backgrounds because setting a background drawable can replace a
        // view's padding. The values are raw pixels.
        holder.tvChars.setPadding(0, 30, 0, 30);
        holder.title.setPadding(40, 0, 0, 0);
        return convertView;
    }

    class ViewHolder {

        private TextView title;
        private TextView tvChars;

    }

    public void clearList() {
        if (this.lists != null) {
            this.lists.clear();
        }
    }

    /**
     * 刷新列表
     */
    public void notiaSelect(int selectId) {
        // Redraws every visible row from the current checked map, so marks must be set through
        // setItemChecked before this call.
        notifyDataSetChanged();
    }

    public void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    public boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for a key never put, so unmarked ids count as
        // unchecked.
        return (mSelectedPositions == null) ? false : mSelectedPositions
                .get(position);
    }

    private boolean mIsSelectable = false;

    private boolean isSelectable() {
        return mIsSelectable;
    }

    public void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    /**
     * Drops every checked mark by swapping in an empty map. The list argument is not read, and
     * nothing is redrawn until notifyDataSetChanged runs, for example through notiaSelect.
     */
    public void updateDataSet(ArrayList<String> list) {

        mSelectedPositions = new SparseBooleanArray();

    }

    /**
     * 获得选择的item
     */
    public ArrayList<Integer> getSelectedItem() {
        // Walks rows in list order, so ids come out in display order rather than in the order they
        // were checked. Requires setLists to have run first.
        ArrayList<Integer> selectList = new ArrayList<Integer>();
        for (int i = 0; i < lists.size(); i++) {
            if (isItemChecked(lists.get(i).getId())) {
                selectList.add(lists.get(i).getId());
            }
        }

        return selectList;
    }

    /**
     * 获得选择item的id str
     */
    public String getSelectedStrIdItem() {
        String strId = "";
        if (getSelectedItem() != null) {
            StringBuilder itemIds = new StringBuilder();
            // Each checked id is followed by a comma: ids 3 and 7 build "3,7,", and the
            // deleteCharAt below trims it to "3,7". With nothing checked the builder stays empty
            // and an empty result is returned.
            for (Integer id : getSelectedItem()) {
                String itemId = String.valueOf(id);
                itemIds.append(itemId).append(",");
            }
            if (itemIds.length() > 1) {
                itemIds.deleteCharAt(itemIds.length() - 1);
            }
            strId = itemIds.toString();
        }
        return strId;
    }
}
