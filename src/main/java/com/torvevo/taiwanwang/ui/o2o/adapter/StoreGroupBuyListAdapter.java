/*
 * Lists a store's group-buy deals in a RecyclerView, one card per Order showing the picture, name,
 * prices, quantities, time window and a coloured state badge. Data accumulates through addContents
 * and is dropped by clear. Neither method notifies the RecyclerView, so the caller does so after
 * changing data. Each holder binds its views by xUtils injection when it is created and fills them
 * in setData, which hands the badge to the adapter's showOrderState.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StoreGroupBuyListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = EcListItemAdapter.class.getSimpleName();

    private Context mContext;

    private List<Order> contents;

    public StoreGroupBuyListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Creates the list on first use and appends, so successive pages pile up in order; a null
     * argument only ensures the list exists.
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
     * Empties the adapter's own list in place; addContents copies elements in, so the caller's
     * lists are not affected.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.store_group_buy_list_item_layout, parent, false);

        return new StoreGroupBuyViewListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreGroupBuyViewListHolder) {
            StoreGroupBuyViewListHolder mStoreGroupBuyViewListHolder = (StoreGroupBuyViewListHolder) holder;
            // onCreateViewHolder only creates this holder type, so the instanceof check passes for
            // this adapter's rows.
            mStoreGroupBuyViewListHolder.setData(getItem(position));
        }
    }

    public Order getItem(int position) {
        // Returns null only before anything was added; after that, an out-of-range position throws
        // from List.get.
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    /**
     * Implements ImageLoaderInterface to reach the imageLoader and options used for the deal
     * picture.
     */
    public class StoreGroupBuyViewListHolder extends RecyclerView.ViewHolder
            implements ImageLoaderInterface {

        @ViewInject(R.id.iv_store_groupbuy_image)
        public ImageView groupPic;

        @ViewInject(R.id.tv_store_buy_title)
        public TextView groupName;

        @ViewInject(R.id.tv_store_buy_price)
        public TextView groupPrice;

        @ViewInject(R.id.tv_store_buy_cost_price)
        public TextView originalPrice;

        @ViewInject(R.id.tv_store_buy_allnum)
        public TextView buyerCount;

        @ViewInject(R.id.tv_store_buy_costnum)
        public TextView buyerNum;

        @ViewInject(R.id.tv_store_buy_duration)
        public TextView timeduration;

        @ViewInject(R.id.tv_store_buy_state)
        public TextView state;

        public StoreGroupBuyViewListHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        public void setData(Order mOrder) {

            groupName.setText(mOrder.getGroup_name());
            groupPrice.setText(mOrder.getGroup_price());
            // Each label is prefixed to the raw value, e.g. a buyer count of 50 shows as
            // "团购数量:50".
            originalPrice.setText("原价:" + mOrder.getOriginal_price());
            buyerCount.setText("团购数量:" + mOrder.getBuyer_count());
            buyerNum.setText("已售:" + mOrder.getBuyer_num());
            // The start and end times are joined by a tilde into one line.
            timeduration.setText(mOrder.getStart_time() + "~"
                    + mOrder.getEnd_time());
            imageLoader
                    .displayImage(mOrder.getGroup_pic(), groupPic, options);
            showOrderState(state, mOrder.getState());
        }
    }

    /**
     * Maps state codes 1 to 5 to a label and a badge background; e.g. 4 shows "正进行" on the green
     * shape. Any other code sets an empty label and does not touch the background.
     */
    private void showOrderState(TextView tvState, int state) {
        String stateInfo = "";
        switch (state) {
        case 1:
            stateInfo = "待审核";
            tvState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_bule);
            break;
        case 2:
            stateInfo = "审核未通过";
            tvState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
            break;
        case 3:
            stateInfo = "未开始";
            tvState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_yellow);
            break;
        case 4:
            stateInfo = "正进行";
            tvState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gree);
            break;
        case 5:
            stateInfo = "已过期";
            tvState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
            break;

        default:
            break;
        }
        tvState.setText(stateInfo);
    }

}
