/*
 * Feeds a RecyclerView of surveys from Content items appended with setLists. Each row is inflated
 * from the normal list-item layout and wrapped in a SurveyListItemViewHolder built with the
 * adapter's context. Binding only passes the Content at that position to the holder's setContent,
 * and the adapter keeps no selection state of its own.
 */
package com.torvevo.taiwanwang.ui.survey.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.survey.viewholder.SurveyListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SurveyListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String TAG = SurveyListAdapter.class.getSimpleName();
    private Context context;
    private List<Content> lists;
    private String style;

    public SurveyListAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Appends instead of replacing. Use clear first to load a fresh page, then notify the
     * RecyclerView.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params, while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.questionsurvey_list_item_normal, parent, false);
        return new SurveyListItemViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Every bound holder is marked not recyclable, so RecyclerView does not return it to
            // its pool for reuse at another position.
            holder.setIsRecyclable(false);
        }
        Content content = getItem(position);
        if (holder instanceof SurveyListItemViewHolder) {
            SurveyListItemViewHolder viewHolder = (SurveyListItemViewHolder) holder;
            viewHolder.setContent(content);
        }
    }

    public Content getItem(int position) {
        // Returns null only before any setLists call. Otherwise the position must be within the
        // list or get throws.
        return lists!=null?lists.get(position):null;
    }
    @Override
    public int getItemCount() {
        return lists !=null?lists.size():0;
    }

    /**
     * Only empties the data. The RecyclerView is not notified, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public  void clear(){
        if (this.lists !=null)
            this.lists.clear();
    }
}
