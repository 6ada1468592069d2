/*
 * Fills a ListView-style list with the answer options of a circle question, showing a numbered
 * marker and a title for each option. The data list is created by the first setLists call and
 * grows only by appending until clearList empties it. Neither method redraws the list, so a change
 * shows up only after notifyDataSetChanged. The vote flag is fixed at construction and picks which
 * of two row layouts is inflated.
 */
package com.torvevo.taiwanwang.ui.quanzi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleOption;

import java.util.ArrayList;
import java.util.List;

public class CircleAnwserSingleListAdapter extends BaseAdapter {

    public final String TAG = CircleAnwserSingleListAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private List<CircleOption> lists;
    private Resources resource;

    /**
     * Set by notiaSelect; -1 means nothing is selected.
     */
    private int selectIdPos = -1;

    private String style;

    /**
     * Chooses the row layout in getView; it is false by default, so the one-argument constructor
     * uses the answer layout.
     */
    private boolean isVoteType = false;

    public CircleAnwserSingleListAdapter(Context mContext) {
        this.context = mContext;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resource = context.getResources();
    }

    public CircleAnwserSingleListAdapter(Context context, boolean isVoteType) {
        this.context = context;
        this.isVoteType = isVoteType;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resource = context.getResources();
    }

    /**
     * Appends rather than replaces: calling it twice with the same three options gives six rows. A
     * null argument still creates the empty list.
     */
    public void setLists(List<CircleOption> lists) {
        if (this.lists == null) {
            this.lists = new ArrayList<>();
        }
        if (lists != null) {
            this.lists.addAll(lists);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any row before setLists
        // runs.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists == null ? null : lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return lists == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Row views are built once and reused; the holder stored in the tag avoids repeated
        // findViewById calls.
        if (convertView == null) {

            holder = new ViewHolder();
            // Both layouts hold the title, chars and row views bound below.
            if (isVoteType) {
                convertView = inflater.inflate(R.layout.circle_vote_item, null);
            } else {
                convertView = inflater
                        .inflate(R.layout.circle_item_vote_answer_single, null);
            }
            holder.title = (TextView) convertView.findViewById(R.id.tv_ques_single);
            holder.tvChars = (TextView) convertView
                    .findViewById(R.id.tv_ques_single_chars);
            holder.relView = (TableRow) convertView.findViewById(R.id.rel_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CircleOption content = lists.get(position);
        holder.title.setText(content.getTitle());
        holder.title.setVisibility(View.VISIBLE);
        // Example: an option whose item char is "A" shows as "0A.".
        holder.tvChars.setText("0" + content.getItemChar() + ".");
        // setPadding takes pixels, so this spacing changes in size with screen density.
        holder.tvChars.setPadding(0, 30, 0, 30);
        holder.title.setPadding(40, 0, 0, 0);

        return convertView;
    }

    class ViewHolder {
        private TextView title;
        private TextView tvChars;
        private TableRow relView;
    }

    public void clearList() {
        if (lists != null) {
            lists.clear();
        }
    }

    /**
     * Stores the selected position and asks the list to redraw.
     */
    public void notiaSelect(int selectId) {
        selectIdPos = selectId;
        notifyDataSetChanged();
    }

}
