/*
 * Shows flash-sale orders in a RecyclerView, one card per order, and each card holds a nested
 * RecyclerView of that order's goods driven by FlashSaleOrderChildAdapter. The caller hands over a
 * list with setOrderList and then refreshes the adapter. onBindViewHolder fetches the order
 * through getItem, and the inner ViewHolder fills the store line, the supplier or autotrophy
 * label, the totals, a status label and the child list. The Context given to the constructor is
 * shared with the holders, which use it for colors and for building the child adapters.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so that counting and clearing work before any data arrives.
     */
    private List<FlashOrder> orderList = new ArrayList<>();
    private Context context;

    public FlashSaleOrderAdapter(Context mContext) {

        context = mContext;
    }

    public void setOrderList(List<FlashOrder> orderList) {

        // Only the reference is swapped and no refresh is triggered, so the caller must notify the
        // adapter afterwards; clear later empties this same caller-owned list.
        this.orderList = orderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies the row XML's layout params from the
        // RecyclerView and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_sale_order_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (holder != null) {
            // Each bind adds another ItemDecoration to the child list, so keeping the row out of
            // recycling stops a reused row from stacking dividers.
            holder.setIsRecyclable(false);
        }
        // getItem returns null only for an empty list, and in that case the row is left unbound.
        FlashOrder order  = getItem(position);
        if (order != null) {

            viewHolder.setData(order);
        }

    }

    @Override
    public int getItemCount() {

        return orderList.size() > 0?orderList.size():0;

    }

    public void clear() {

        // Empties the list passed to setOrderList without notifying the adapter.
        if (orderList.size() > 0) {

            orderList.clear();
        }
    }

    public FlashOrder getItem(int position) {
        // An empty list gives null; on a non-empty list an out-of-range position still goes
        // straight to List.get.
        return orderList.size() > 0?orderList.get(position):null;
    }

    //=======================       内部类       =============================================================
    //=====================================================================================================

    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.store_name)
        private TextView store_name;

        @ViewInject(R.id.complete_icon)
        private ImageView complete_icon;

        @ViewInject(R.id.type)
        private TextView tv_type;

        @ViewInject(R.id.price)
        private TextView price;

        @ViewInject(R.id.num)
        private TextView num;

        @ViewInject(R.id.autotrophy)
        private TextView autotrophy;

        @ViewInject(R.id.supplier_name)
        private TextView supplier_name;
        @ViewInject(R.id.child_recycler_view)
        private RecyclerView child_recycler_view;

        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills each @ViewInject field from itemView by its id, so the fields are
            // usable only after this call.
            x.view().inject(this, itemView);
        }

        private void setData(FlashOrder order) {
            store_name.setText(order.getStore_name());

            // An issupplier of 1 shows the supplier name and hides the autotrophy label; any other
            // value does the reverse.
            if (order.getIssupplier() == 1) {
                supplier_name.setVisibility(View.VISIBLE);
                autotrophy.setVisibility(View.GONE);
                supplier_name.setText(order.getSupplier_name());
            } else {
                supplier_name.setVisibility(View.GONE);
                autotrophy.setVisibility(View.VISIBLE);
            }

            price.setText(order.getGoodPrice());
            // Wraps the goods count in fixed text, so a count of 3 shows the 3 between the two
            // Chinese parts.
            num.setText("共" + order.getGoodNum() + "件商品");

            // The checks run in order and the first true flag picks the label, so a complete order
            // shows the completed label whatever else is set. If no flag is true, the label keeps
            // the layout's text.
            if (order.isComplete()) {

                tv_type.setText("已完成");
            } else if (order.isWaitingPay()) {

                tv_type.setText("待付款");

            } else if (order.isWaitingSend()) {

                tv_type.setText("待发货");

            } else if (order.isWaitingGet()) {

                tv_type.setText("待收货");

            } else if (order.isRefunding()) {

                tv_type.setText("退货中");

            } else if (order.isRefund()) {

                tv_type.setText("已退货/已退款");

            } else if (order.isRefundWait()) {

                tv_type.setText("退货待审核");

            } else if (order.isWaitingPass()) {

                tv_type.setText("退货审核通过");

            } else if (order.isWaitingUnPass()) {

                tv_type.setText("退货审核未通过");

            } else if (order.isCancle()) {

                tv_type.setText("订单已取消");
            }

            if (order.isComplete()) {

                complete_icon.setVisibility(View.VISIBLE);
            } else {
                complete_icon.setVisibility(View.GONE);
            }

            // Cancelled orders use the subtitle color and every other order uses the primary
            // color.
            if (order.isCancle()) {

                tv_type.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
            } else {
                tv_type.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }

            // Each bind builds a fresh layout manager, divider and child adapter for the nested
            // list.
            child_recycler_view.setLayoutManager(new LinearLayoutManager(context));
            child_recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));

            FlashSaleOrderChildAdapter childAdapter = new FlashSaleOrderChildAdapter(context);
            // The child adapter gets this order's own item list. setType is not called, so the
            // child's type stays 0 and it leaves the comment button as the layout has it.
            childAdapter.setOrderList(order.getOrderList());
            child_recycler_view.setAdapter(childAdapter);
            childAdapter.notifyDataSetChanged();
        }
    }
}
