/*
 * Binds a user's exchange orders to a RecyclerView, each row showing commodity name, order time,
 * total points, picture and a colored status badge. setOrderList appends orders and clear empties
 * them; neither notifies, so callers must call notifyDataSetChanged. onCreateViewHolder caches the
 * Resources that setContent later reads for colors, so a holder must exist before any row is
 * bound, which RecyclerView guarantees by creating holders before binding them.
 */
package com.torvevo.taiwanwang.ui.integral.adapter;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.integral.bean.Order;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @classNname：MyOrderListAdapter
 * @classDescription：用户的兑换订单列表的适配器
 */
public class MyOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ImageLoaderInterface {

    private List<Order> orderList;
    private Resources res;

    /**
     * Appends to the existing orders, creating the list on first use; the argument must not be
     * null because addAll is called on it directly.
     */
    public void setOrderList(List<Order> morderList) {
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        orderList.addAll(morderList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.integral_order_list_item, parent, false);
        res = parent.getContext().getResources();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Order order = getItem(position);
        if (order != null) {
            viewHolder.setContent(order);
        }
    }

    @Override
    public int getItemCount() {
        return orderList != null ? orderList.size() : 0;
    }

    public Order getItem(int position) {
        return orderList != null ? orderList.get(position) : null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.order_name)
        private TextView name;
        @ViewInject(R.id.status)
        private TextView status;
        @ViewInject(R.id.time)
        private TextView time;
        @ViewInject(R.id.integral)
        private TextView integral;
        @ViewInject(R.id.product_img)
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from itemView here; without this call every view
            // field below stays null.
            x.view().inject(this, itemView);
        }

        public void setContent(Order order) {
            name.setText(order.getCommodityName());
            time.setText(order.getOrderFormTime());
            // Points shown are quantity times unit price, e.g. 3 items at 200 each show 600.
            integral.setText(""
                    + order.getCommodityNumber() * order.getPrice());
            imageLoader.displayImage(order.getPicUrl(), img, options);
            int state = order.getStatus();
            // The status view's background must be a GradientDrawable for this cast; its fill is
            // reset to white, then its stroke is set per state below.
            GradientDrawable bgShape = (GradientDrawable) status.getBackground();
            bgShape.setColor(res.getColor(R.color.white));


            // Status codes map to 4 exchanged, 1 not shipped, 2 not exchanged and 3 not picked up,
            // each with its own text and one-pixel stroke color. Any other code only resets the
            // fill, leaving the text and stroke from whatever order this recycled view showed
            // last.
            if (state == 4) {
                status.setText("已兑换");
                status.setTextColor(res.getColor(R.color.order_orange));
                bgShape.setStroke(1, res.getColor(R.color.order_orange));
            } else if (state == 1) {
                status.setText("未发货");
                status.setTextColor(res.getColor(R.color.colorPrimary));
                bgShape.setStroke(1, res.getColor(R.color.colorPrimary));
            } else if (state == 2) {
                status.setText("未兑换");
                status.setTextColor(res.getColor(R.color.colorPrimary_blue));
                bgShape.setStroke(1, res.getColor(R.color.colorPrimary_blue));
            } else if (state == 3) {
                status.setText("未提货");
                status.setTextColor(res.getColor(R.color.integral_purple));
                bgShape.setStroke(1, res.getColor(R.color.integral_purple));
            }
        }
    }

    public void clear() {
        if (orderList != null) {
            orderList.clear();
        }
    }

}
