/*
 * Shows a vertical list of column sections, each with a title and a grid of its child columns.
 * Tapping a child whose id is not 0 opens MultipleColumnListActivity with that child. Every bind
 * builds a fresh GridAdapter and click listener over that section's own child list, and holders
 * are marked non-recyclable. The section list is shared by reference, and neither setColumns nor
 * clear notifies the RecyclerView.
 */
package com.torvevo.taiwanwang.ui.composite.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.composite.MultipleColumnListActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MuNestingColumnAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    private List<Column> columns;
    private LayoutInflater inflater;
    /**
     * Used both to start the activity from a child tap and as the inflation context for each
     * GridAdapter.
     */
    private Context context;

    public MuNestingColumnAdapter(Context mcontext) {
        this.context = mcontext;
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clear() {
        if (columns != null) {
            columns.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.mul_column_section, null);
        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Column column = getItem(position);
        ColumnViewHolder holder = (ColumnViewHolder) viewHolder;
        // Marking the holder non-recyclable stops RecyclerView from reusing it and its nested grid
        // for another section.
        holder.setIsRecyclable(false);
        if (column != null) {
            holder.column_name.setText(column.getName());
            List<Column> childColumns=column.getChildColumns();
            // The adapter and the listener are both built from this section's child list, so a tap
            // position in the grid indexes the same list that is shown.
            GridAdapter adapter=new GridAdapter(context,childColumns);
            holder.column_grid.setAdapter(adapter);
            holder.column_grid.setOnItemClickListener(new ItemClickListener(childColumns));
            // The adapter is already attached, so this only forces a redraw of the grid.
            adapter.notifyDataSetChanged();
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
        @ViewInject(R.id.section_column_name)
        public TextView column_name;
        @ViewInject(R.id.column_grid)
        private GridView column_grid;
        public ColumnViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        List<Column> childColumns;
        public ItemClickListener(List<Column> childColumns) {
            this.childColumns = childColumns;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Column column=childColumns.get(position);
            // A null child or a child with id 0 is ignored when tapped.
            if (column != null && column.getId()!=0) {
                Intent intent= new Intent(context,
                        MultipleColumnListActivity.class);
                // putExtra accepts a Column here because Column is Serializable or Parcelable; it
                // is stored under the key column.
                intent.putExtra("column", column);
                if(intent!=null){
                    context.startActivity(intent);
                }
            }

        }
    }


    class GridAdapter extends BaseAdapter {
        List<Column> datas;
        private Context context;

        public GridAdapter(Context context, List<Column> dataList) {
            this.context = context;
            datas = dataList;
        }

        @Override
        public int getCount() {
            // A section without a child list shows an empty grid rather than failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Inflated against the grid as parent but not attached, so the item's layout params
            // apply; convertView is never reused.
            View view = LayoutInflater.from(context).inflate(R.layout.mul_column_list_item, viewGroup, false);
            ImageView iconIv = (ImageView) view.findViewById(R.id.find_fast_track_icon_iv);
            TextView titleTv = (TextView) view.findViewById(R.id.find_fast_track_tv);
            LinearLayout rel_view = (LinearLayout) view.findViewById(R.id.rel_view);
            Column column = datas.get(i);
            rel_view.setBackgroundResource(R.drawable.common_round_shape_right_bottom);
            // The same converted value is used for all four padding sides of each cell.
            int dip=Utils.dip2px(context,15);
            rel_view.setPadding(dip,dip,dip,dip);
            titleTv.setText(column.getName());
            // The image is loaded with the same imageLoader and options from ImageLoaderInterface
            // that the outer adapter uses.
            imageLoader.displayImage(column.getColumn_img(), iconIv, options);
            return view;
        }
    }
}
