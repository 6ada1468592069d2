/*
 * Shows a list of order codes in a ListView, one row per Order with the code text, a line whose
 * visibility follows the code's state, and an icon. The caller supplies the list through
 * setPwdsList and an optional click listener through setClickListenerl. getView reads both each
 * time a row is bound, so the listener must be set before rows are drawn for it to reach them.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.activity.OrderDetailActivity;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderPwdAdapter extends BaseAdapter {

    /**
     * Starts as an empty list; setPwdsList replaces it with the caller's list object itself, which
     * may be null.
     */
    private List<Order> pwdsList = new ArrayList<Order>();
    private OrderDetailActivity.ErWmClickListener clickListenerl;
    private Context context;
    private LayoutInflater inflater;

    public OrderPwdAdapter(Context mcontext) {
        this.context = mcontext;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPwdsList(List<Order> pwdsList) {
        this.pwdsList = pwdsList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getView, which reads the list
        // without a guard.
        return pwdsList != null ? pwdsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pwdsList != null ? pwdsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Order order = pwdsList.get(position);
        // A fresh row inflates the layout and caches its three child views in a holder. A recycled
        // row reuses the holder from its tag, so each field below overwrites what the previous
        // order left.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.orderpwd_list_item, null);
            viewHolder.order_pwd_num = (TextView) convertView
                    .findViewById(R.id.order_pwd_num);
            viewHolder.middle_line = convertView
                    .findViewById(R.id.middle_line);
            viewHolder.erwm_icon = (ImageView) convertView
                    .findViewById(R.id.erwm);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (order != null) {
            viewHolder.order_pwd_num.setText(order.getOrder_pwd_num());
            String state = order.getOrder_pwd_state();
            if (!TextUtils.isEmpty(state)) {
                // State "1" hides the line; "2" and "3" both show it.
                if (state.equals("1")) {
                    viewHolder.middle_line.setVisibility(View.GONE);
                } else if (state.equals("2")) {
                    viewHolder.middle_line.setVisibility(View.VISIBLE);
                } else if (state.equals("3")) {
                    viewHolder.middle_line.setVisibility(View.VISIBLE);
                }
                // The icon gets a listener only when the state is non-empty and a listener has
                // been set.
                if (clickListenerl != null) {
                    // The row's Order is stored as the icon's tag, so the one shared listener can
                    // find which order's icon was tapped.
                    viewHolder.erwm_icon.setTag(order);
                    viewHolder.erwm_icon.setOnClickListener(clickListenerl);
                }
            }

        }

        return convertView;
    }

    public void setClickListenerl(OrderDetailActivity.ErWmClickListener clickListenerl) {
        this.clickListenerl = clickListenerl;
    }

    /**
     * Holds the child views looked up once per inflated row.
     */
    class ViewHolder {
        private TextView order_pwd_num;
        private View middle_line;
        private ImageView erwm_icon;
    }

}
