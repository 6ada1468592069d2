/*
 * Feeds the left-hand category list of a category switcher, one text row per FlashSaleContent
 * title. The highlight is keyed by the selected item's id, not its position. setSelectedPos
 * records both the position and the id and then redraws, and getView paints the row whose id
 * matches white and shows its marker line. A row click reads the position from the holder tag,
 * selects that row and then tells the OnItemClickListener.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

/**
 * 品类切换左侧
 */
public class FlashSortLeftAdapter extends BaseAdapter {

    private List<FlashSaleContent> list;
    private Context context;
    /**
     * Stored with selectedId, but getView reads only selectedId to decide the highlight.
     */
    private int selectedPos = -1;
    /**
     * 0 means nothing has been chosen, so an item whose id is 0 never shows as selected through
     * this check.
     */
    private int selectedId = 0;
    private boolean isFirstFlag = true;
    private OnItemClickListener mOnItemClickListener;
    /**
     * One listener, built in init, is shared by every row.
     */
    private View.OnClickListener onClickListener;

    public void setIsFirstFlag(boolean isFirstFlag) {
        this.isFirstFlag = isFirstFlag;
    }


    public void setList(List<FlashSaleContent> list) {
        this.list = list;
    }

    public class ViewHolder {
        private TextView nameTV;
        private LinearLayout linearLayout;
        private TextView viewLine;
        /**
         * Refreshed on every getView so a recycled row reports its current position when clicked.
         */
        public int pos;
    }

    public FlashSortLeftAdapter(Context context) {
        this.context = context;
        init();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the row XML's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.flash_sort_left_listview_item, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.left_item_name);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linear_bg);
            holder.viewLine = (TextView) convertView.findViewById(R.id.ivleftline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String mString = list.get(position).getTitle();
        holder.nameTV.setText(mString);
        holder.pos = position;

        // For example, after setSelectedPos(2) where item 2 has id 15, every row whose id is 15 is
        // drawn white with its line shown.
        if (selectedId != 0 && selectedId == list.get(position).getId()) {
            System.out.print("\n\t=========哈哈========" + selectedId + "====" + list.get(position).getId());
            holder.linearLayout.setBackgroundResource(R.color.white);
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            // Row 0 keeps the default highlight on every draw until a row is picked, which
            // clears isFirstFlag through setIsFirstFlag(false).
            if (isFirstFlag && position == 0 && selectedId == 0) {
                holder.linearLayout.setBackgroundResource(R.color.white);
                holder.viewLine.setVisibility(View.VISIBLE);
            } else {
                // Text color is set only in this branch; the two highlight branches keep the row's
                // current text color.
                holder.nameTV.setTextColor(context.getResources().getColor(R.color.ec_catege_name_hui));
                holder.viewLine.setVisibility(View.GONE);
                holder.linearLayout.setBackgroundResource(R.color.popup_right_bg_selected);
            }
        }

        convertView.setOnClickListener(onClickListener);

        return convertView;
    }

    public void clearlist() {
        // Empties the list set through setList without redrawing.
        if (!list.isEmpty()) {
            list.clear();
        }
    }

    public void setSelectedPos(int pos) {
        // Ignores -1, a null list and positions past the end. A valid position stores the index
        // and id and redraws.
        if (pos == -1 || list == null || pos >= list.size()) {
        } else {
            selectedPos = pos;
            selectedId = list.get(pos).getId();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPos = Integer.valueOf((((ViewHolder) view.getTag()).pos));
                setSelectedPos(selectedPos);
                if (mOnItemClickListener != null) {
                    // The listener runs after the highlight has already been updated.
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }


    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }
}
