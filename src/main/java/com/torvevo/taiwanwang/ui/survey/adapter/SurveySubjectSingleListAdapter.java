/*
 * Feeds a RecyclerView of single-choice answer rows from Content items appended with setLists.
 * Each row is inflated from the single-answer layout and wrapped in a
 * SurveySubjectSingleItemHolder that receives the adapter's context. Binding hands the Content at
 * that position to the holder's setContent, and the adapter itself stores and indexes the list but
 * holds no selection.
 */
package com.torvevo.taiwanwang.ui.survey.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.survey.viewholder.SurveySubjectSingleItemHolder;

import java.util.ArrayList;
import java.util.List;

public class SurveySubjectSingleListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String TAG = SurveySubjectSingleListAdapter.class
            .getSimpleName();
    private Context context;
    private List<Content> lists;
    private String style;

    public SurveySubjectSingleListAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Adds to existing rows rather than replacing them. A null argument still creates the backing
     * list.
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
        // The parent is passed with attach set to false, so the row gets RecyclerView layout
        // params but is attached by RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.questionsurvey_item_answer_single, parent, false);
        return new SurveySubjectSingleItemHolder(view,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Each bound holder is kept out of RecyclerView's reuse pool, so a holder never shows
            // one answer and is later rebound to another.
            holder.setIsRecyclable(false);
        }
        final Content content = getItem(position);
        if (holder instanceof SurveySubjectSingleItemHolder) {
            SurveySubjectSingleItemHolder viewHolder = (SurveySubjectSingleItemHolder) holder;
            viewHolder.setContent(content);
        }
    }

    public Content getItem(int position) {
        // Gives null before setLists has run. Once lists exists, an out-of-range position throws.
        return lists!=null?lists.get(position):null;
    }

    @Override
    public int getItemCount() {
        return lists!=null?lists.size():0;
    }

    /**
     * Empties the backing list without telling the RecyclerView, so notifyDataSetChanged must
     * follow.
     */
    public  void clear(){
        if (this.lists !=null)
            this.lists.clear();
    }
}
