/*
 * Shows a list of columns as RecyclerView items, each with an image loaded through the image
 * loader from ImageLoaderInterface and the column name. The list is held by reference: setColumns
 * stores the caller's list and clear empties that same list. Neither call notifies the
 * RecyclerView, so the caller must call notifyDataSetChanged after either.
 */
package com.torvevo.taiwanwang.ui.composite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MuColumnAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    private List<Column> columns;
    private LayoutInflater inflater;


    public MuColumnAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empties the caller's list in place rather than dropping the reference.
     */
    public void clear() {
        if (columns != null) {
            columns.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the item's root are not
        // applied.
        final View view = inflater.inflate(R.layout.mul_column_list_child_item, null);
        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Returns null only when no list has been set; with a list, an out-of-range position
        // throws.
        Column column = getItem(position);
        ColumnViewHolder holder = (ColumnViewHolder) viewHolder;
        if (column != null) {
            ViewUtils.setViewRate(holder.rel_img, 1, 1);
            // imageLoader and options are not declared here and come through ImageLoaderInterface.
            imageLoader.displayImage(column.getColumn_img(), holder.column_img, options);
            holder.column_name.setText(column.getName());
        }
    }

    public Column getItem(int position) {
        return columns != null ? columns.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return columns != null ? columns.size() : 0;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    class ColumnViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.column_name)
        public TextView column_name;

        @ViewInject(R.id.column_img)
        public ImageView column_img;

        @ViewInject(R.id.rel_img)
        public LinearLayout rel_img;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from itemView; without this call they stay null
            // and binding fails.
            x.view().inject(this, itemView);
        }
    }
}
