/*
 * Adapter over a growable list of Content. Every view type inflates the same special_list_item2
 * row and binds it through SpecialImageViewHolder.setData, using the style string given to
 * setSpecialStyle. Neither addContents nor clear notifies the RecyclerView, so callers must do
 * that.
 */
package com.torvevo.taiwanwang.ui.special;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;

import java.util.ArrayList;
import java.util.List;

public class SpecialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Content> contents;
    private String specialStyle;

    public SpecialListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Creates the list on the first call even when given null. A null argument appends nothing.
     */
    public void addContents(List<Content> contents) {
        if (this.contents == null) {
            this.contents = new ArrayList<>();
        }
        if (contents != null) {
            this.contents.addAll(contents);
        }
    }

    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is the content's type value. It is read only for positions below
        // getItemCount, so the list is non-null whenever this runs.
        return contents.get(position).getType().value();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every type gets the same row layout and holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_list_item2, parent, false);
        return new SpecialImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = getItem(position);
        SpecialImageViewHolder viewHolder = ((SpecialImageViewHolder) holder);
        // specialStyle stays null until setSpecialStyle is called, and it is passed to setData as
        // is.
        viewHolder.setData(content, specialStyle, context);
    }


    public Content getItem(int position) {
        // Returns null only before any list exists; an out-of-range position still throws from
        // List.get.
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    public void setSpecialStyle(String specialStyle) {
        this.specialStyle = specialStyle;
    }
}
