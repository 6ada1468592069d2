/*
 * Shows an order's codes in a ListView, each row with the code and a usage badge. setList stores
 * the caller's list itself, so clearlist empties that same list. getView caches views in a
 * ViewHolder per row and sets the code's strike-through and the badge from the code's state.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;

import java.util.List;

public class StoreOrderPwsAdapter extends BaseAdapter {
    private List<Order> list;
    private Context context;

    public StoreOrderPwsAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Order> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // With no list set the count is zero, so getView, which reads the list unguarded, is not
        // reached.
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
        Order mOrder = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.store_order_pws_list_item_layout, null);
            holder = new ViewHolder();
            holder.tvorderCode = (TextView) convertView
                    .findViewById(R.id.tv_store_order_code);
            holder.tvorderState = (TextView) convertView
                    .findViewById(R.id.tv_store_order_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label starts empty, so a row with no code, or with a state other than "1" or "2",
        // shows no label text.
        String stateInfo = "";
        if (!TextUtils.isEmpty(mOrder.getOrder_pwd_num())) {
            holder.tvorderCode.setText(mOrder.getOrder_pwd_num());
            // A recycled row that was crossed out would otherwise stay crossed out when it now
            // holds a state "1" code.
            holder.tvorderCode.setPaintFlags(holder.tvorderCode.getPaintFlags()
                    & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // State "2" means used: grey badge and crossed-out code; state "1" means unused:
            // yellow badge and plain code.
            if ("2".equals(mOrder.getOrder_pwd_state())) {
                stateInfo = "已使用";
                holder.tvorderState
                        .setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
                // The strike-through flag is added to the existing paint flags and is cleared
                // above for every row that shows a code.
                holder.tvorderCode.setPaintFlags(holder.tvorderCode.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG); // 中横线;
            } else if ("1".equals(mOrder.getOrder_pwd_state())) {
                stateInfo = "未使用";
                holder.tvorderState
                        .setBackgroundResource(R.drawable.common_round_shape_store_order_state_yellow);
            }
        }

        holder.tvorderState.setText(stateInfo);
        return convertView;
    }

    /**
     * Empties the list handed to setList; the caller refreshes the ListView afterwards.
     */
    public void clearlist() {
        if (!list.isEmpty()) {
            list.clear();
        }
    }

    private class ViewHolder {
        private TextView tvorderCode;
        private TextView tvorderState;
    }

}
