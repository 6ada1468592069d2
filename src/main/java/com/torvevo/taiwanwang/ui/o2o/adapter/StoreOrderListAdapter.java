/*
 * Lists a store's group-buy orders in a RecyclerView, one detail card per Order. Each card shows
 * the verification code, deal name, member, quantity, price, the add, use and refund times, and a
 * state badge. Data grows through addContents and empties through clear, without notifying the
 * RecyclerView. Holders bind their views by xUtils injection when created; setData fills them and
 * hands the badge to the adapter's showOrderState.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StoreOrderListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = EcListItemAdapter.class.getSimpleName();

    private Context mContext;

    private List<Order> contents;

    public StoreOrderListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates the adapter's own list and appends the given orders, so repeated calls
     * accumulate pages; null adds nothing.
     */
    public void addContents(List<Order> contents) {
        if (this.contents == null) {
            this.contents = new ArrayList<Order>();
        }

        if (contents != null) {
            this.contents.addAll(contents);
        }
    }

    /**
     * Clears in place; the caller refreshes the view afterwards.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // Inflated with the parent but not attached, so the card gets layout params suited to the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.store_group_buy_list_item_detail_layout, parent,
                false);

        return new StoreGroupBuyViewListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreGroupBuyViewListHolder) {
            StoreGroupBuyViewListHolder mStoreGroupBuyViewListHolder = (StoreGroupBuyViewListHolder) holder;
            mStoreGroupBuyViewListHolder.setData(getItem(position));
        }
    }

    /**
     * Null only while nothing has been added; after that, a bad position throws from List.get.
     */
    public Order getItem(int position) {
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    public class StoreGroupBuyViewListHolder extends RecyclerView.ViewHolder
            implements ImageLoaderInterface {

        @ViewInject(R.id.tv_store_buy_name)
        public TextView groupName;

        @ViewInject(R.id.tv_store_buy_username)
        public TextView memberName;

        @ViewInject(R.id.tv_store_buy_num)
        public TextView number;

        @ViewInject(R.id.tv_store_buy_price)
        public TextView price;

        @ViewInject(R.id.tv_store_buy_verify_code)
        public TextView orderOut;

        @ViewInject(R.id.tv_store_buy_add_time)
        public TextView tvaddTime;

        @ViewInject(R.id.tv_store_buy_use_time)
        public TextView tvuseTime;

        @ViewInject(R.id.tv_store_buy_refund_time)
        public TextView tvrefundTime;

        @ViewInject(R.id.tv_store_buy_state)
        public TextView state;

        public StoreGroupBuyViewListHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        public void setData(Order mOrder) {
            // The order number is shown bare, while the other fields get a prefix such as "数量："
            // before the value.
            orderOut.setText(mOrder.getOrder_sn());
            groupName.setText("名称：" + mOrder.getGroup_name());
            memberName.setText("会员名称：" + mOrder.getMember_name());
            number.setText("数量：" + mOrder.getBuyer_num());
            price.setText("价格：" + mOrder.getGroup_price());
            String addTime = mOrder.getAdd_time();
            String userTime = mOrder.getUse_time();
            String refondTime = mOrder.getRefund_time();
            // A time row shows only for a non-empty value other than "0", which counts as unset;
            // e.g. an add time of "0" hides the order-time row. Each branch sets visibility both
            // ways because holders are reused.
            if (!TextUtils.isEmpty(addTime) && !addTime.equals("0")) {
                tvaddTime.setText("下单时间：" + addTime);
                tvaddTime.setVisibility(View.VISIBLE);
            } else {
                tvaddTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userTime) && !userTime.equals("0")) {
                tvuseTime.setText("消费时间：" + userTime);
                tvuseTime.setVisibility(View.VISIBLE);
            } else {
                tvuseTime.setVisibility(View.GONE);
            }

            // Same rule for the refund time: the row is hidden when the value is empty or "0".
            if (!TextUtils.isEmpty(refondTime) && !refondTime.equals("0")) {
                tvrefundTime.setText("退款时间：" + refondTime);
                tvrefundTime.setVisibility(View.VISIBLE);
            } else {
                tvrefundTime.setVisibility(View.GONE);
            }

            showOrderState(state, mOrder.getState());
        }
    }

    /**
     * Badge colours by state: yellow for not consumed, green for consumed, red for refunded, blue
     * for partly consumed. Other codes get an empty label and keep the current background.
     */
    private void showOrderState(TextView tvState, int state) {
        // 订单状态：1未消费，2已消费，3已退款，4部分消费
        String stateInfo = "";
        switch (state) {
        case 1:
            stateInfo = "未消费";
            tvState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_yellow);
            break;
        case 2:
            stateInfo = "已消费";
            tvState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gree);
            break;
        case 3:
            stateInfo = "已退款";
            tvState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
            break;
        case 4:
            stateInfo = "部分消费";
            tvState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_bule);
            break;
        default:
            break;
        }
        tvState.setText(stateInfo);
    }

}
