/*
 * Feeds the right-hand list of a category switcher: each row shows a category title above a
 * MyGridView of its sub-items, which FlasSaleSortItemGalleryAdapter serves. Item clicks inside any
 * grid go to the single AdapterView listener given to setOnSortItemClick. A click on a whole row
 * records it through setSelectedPosition and then tells this class's OnItemClickListener. The list
 * is held by reference through setList, or through setListNull, which also redraws.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.view.MyGridView;

import java.util.List;

/**
 * 品类切换右侧
 */
public class FlashSortRrightAdapter extends BaseAdapter {

    private List<FlashSaleContent> list;
    private Context context;
    private boolean selectFlag = false;
    private int firsitposition = 0;
    private int selectposition = -1;
    private int selectedPos = -1;
    /**
     * Title of the chosen row; setSelectedPosition(-1) sets it back to empty.
     */
    private String selectedText = "";
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;
    /**
     * Shared by every row's grid and read during getView, so it must be set before rows are drawn.
     */
    private AdapterView.OnItemClickListener onSortItemClick;

    public void setList(List<FlashSaleContent> list) {
        this.list = list;
    }

    public class ViewHolder {
        private TextView nameTV;
        private MyGridView myGridView;
        public int pos;

    }


    public void setFirsitposition(int firsitposition) {
        this.firsitposition = firsitposition;
    }


    public FlashSortRrightAdapter(Context context) {
        this.context = context;
        init();
    }

    public void setOnSortItemClick(AdapterView.OnItemClickListener onSortItemClick) {
        this.onSortItemClick = onSortItemClick;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The item is read before any view is made, so the list must be set whenever rows are
        // drawn.
        FlashSaleContent content = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.flashslale_right_listview_item, null);
            holder.nameTV = (TextView) convertView.findViewById(R.id.right_item_name);
            holder.myGridView = (MyGridView) convertView.findViewById(R.id.gv_flashsale_sort_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String mString = content.getTitle();
        holder.nameTV.setText(mString);

        // A new grid adapter is made on every getView. If the category has no sub-items, the
        // grid's adapter is cleared.
        FlasSaleSortItemGalleryAdapter adapterItem = new FlasSaleSortItemGalleryAdapter(context);
        if (!FlashSaleContent.isEmptyFlashSale(content.getListItem())) {
            // The grid adapter gets this category's id as its store id, together with the
            // category's sub-item list.
            adapterItem.setStore_id(content.getId());
            adapterItem.setColumn(content.getListItem());
            holder.myGridView.setAdapter(adapterItem);
        } else {
            holder.myGridView.setAdapter(null);
        }

        holder.myGridView.setOnItemClickListener(onSortItemClick);
        // Refreshed on every getView so a recycled row reports its current position when clicked.
        holder.pos = position;
        convertView.setOnClickListener(onClickListener);

        return convertView;
    }


    /**
     * Stores p as selectposition, and sets selectFlag true only when n equals the value from
     * setFirsitposition. With firsitposition 0, (0, 3) sets the flag and (1, 3) clears it; both
     * calls redraw.
     */
    public void notifyDataSetChed(int n, int p) {
        this.selectposition = p;
        if (this.firsitposition == n) {
            selectFlag = true;
        } else {
            selectFlag = false;
        }
        notifyDataSetChanged();
    }

    public void clearlist() {
        // Empties the shared list when present, without redrawing.
        if (list != null) {
            list.clear();
        }
    }

    public void setSelectedPosition(int pos) {
        // -1 clears the text but keeps selectedPos, and an out-of-range pos changes nothing. Every
        // call redraws, including the ignored ones.
        if (pos == -1) {
            selectedText = "";
        } else if (list == null || pos >= list.size()) {
        } else {
            selectedPos = pos;
            selectedText = list.get(pos).getTitle();
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPos = Integer.valueOf((((ViewHolder) view.getTag()).pos));
                setSelectedPosition(selectedPos);

                if (mOnItemClickListener != null) {
                    // The listener runs after the selection has already been stored.
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };

    }

    /**
     * Same as setList but also redraws; passing null makes getCount report 0.
     */
    public void setListNull(List<FlashSaleContent> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }


}
