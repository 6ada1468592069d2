/*
 * Renders the goods inside one flash-sale order, showing each item's image, name, spec, price and
 * quantity, plus a comment button that opens FlashSaleCommentPubActivity for that item.
 * FlashSaleOrderAdapter creates one adapter per order and passes in the order's item list. setType
 * decides whether the comment button's visibility follows each item's comment flag. Images load
 * through the shared loader and options from ImageLoaderInterface.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleCommentPubActivity;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleOrderChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

    private List<FlashOrder> orderList = new ArrayList<>();

    private Context context;

    /**
     * With a value of 1, comment-button visibility follows each item; any other value leaves it as
     * inflated.
     */
    private int type;

    public FlashSaleOrderChildAdapter(Context mContext) {

        context = mContext;
    }

    public void setOrderList(List<FlashOrder> orderList) {

        this.orderList = orderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With no parent given, the root's XML layout params are dropped and the RecyclerView
        // supplies default params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_flash_order_child_item, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // A null item, which happens only for an empty list, leaves the row unbound.
        FlashOrder order  = getItem(position);
        if (order != null) {

            viewHolder.setData(order);
            holder.itemView.setOnClickListener(onClickListener);
        }

    }

    @Override
    public int getItemCount() {

        return orderList.size() > 0?orderList.size():0;

    }

    public FlashOrder getItem(int position) {
        return orderList.size() > 0?orderList.get(position):null;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Takes effect only for rows bound after the call; rows already on screen keep their state
     * until they are rebound.
     */
    public void setType(int type) {

        this.type = type;
    }

    //=======================       内部类       =============================================================
    //=====================================================================================================

    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.product_img)
        private ImageView product_img;

        @ViewInject(R.id.product_name)
        private TextView product_name;

        @ViewInject(R.id.order_spec_value)
        private TextView order_spec_value;

        @ViewInject(R.id.price)
        private TextView price;

        @ViewInject(R.id.number)
        private TextView num;

        @ViewInject(R.id.comment)
        private TextView tv_comment;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        private void setData(FlashOrder order) {

            // The static loader and options come from ImageLoaderInterface, which this adapter
            // implements.
            ImageLoaderInterface.imageLoader.displayImage(order.getImage(), product_img, ImageLoaderInterface.options);
            product_name.setText(order.getGoodsName());
            order_spec_value.setText(order.getOrder_spec_value());

            // Prefixes the yuan sign, so a price of 12.5 shows as ¥12.5.
            price.setText("¥" + order.getPrice());
            num.setText("数量：" + order.getNum());

            // The item is stored on the button so the click handler reads the order bound most
            // recently, not one captured at an earlier bind.
            tv_comment.setTag(order);

            // With type 1, items whose isComment is 0 show the button and any other value hides
            // it. With other types the visibility is left untouched.
            if (type == 1) {
                if (order.getIsComment() == 0) {

                    tv_comment.setVisibility(View.VISIBLE);
                } else {

                    tv_comment.setVisibility(View.GONE);
                }
            }


            // A new listener is set on each bind and replaces the one from the previous bind.
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FlashSaleCommentPubActivity.class);
                    FlashOrder order = (FlashOrder) tv_comment.getTag();
                    // putExtra accepts the FlashOrder object, so FlashOrder must be Serializable
                    // or Parcelable for this to compile.
                    intent.putExtra("order", order);
                    context.startActivity(intent);
                }
            });
        }
    }
}
