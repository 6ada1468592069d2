/*
 * Backs the nested list of group-buy items inside a store row, showing title, price, original
 * price, sold count and image. setList and setOnItemClick must be called before the adapter is
 * attached, because holders copy the click listener when they are created. Each holder keeps its
 * bound EcContent and position in public fields and is stored as its view's tag, so a listener
 * given the item view can find which item was tapped.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.EcContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

public class EcReListItemAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    private List<EcContent> list;

    private View.OnClickListener onItemClick;

    private static final String TAG = EcReListItemAdapter.class.getSimpleName();

    public void setOnItemClick(View.OnClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<EcContent> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the width and height are set by hand: full width, height by
        // content.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ec_home_list_itemview_layout,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(lp);
        EcReListItemViewHolder holder = new EcReListItemViewHolder(convertView);
        // The holder is set as the tag, so the click listener can reach ecValue and mItemposition
        // from the view it receives.
        convertView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EcReListItemViewHolder viewHolder = (EcReListItemViewHolder) holder;
        // Updated on every bind, because a recycled holder may now show a different position.
        viewHolder.mItemposition = position;
        EcContent content = list.get(position);
        viewHolder.tvTitle.setText(content.getGroup_name());
        viewHolder.tvPrice.setText("¥" + content.getGroup_price());
        // Unlike EcDetailTuanListAdapter, there is no empty check, so an empty original price
        // shows as just "¥".
        viewHolder.tvPriceCost.setText("¥" + content.getOriginal_price());
        viewHolder.tvNum.setText("已售" + content.getBuyer_num() + "");
        // When the loader is not set up, no image is requested and a recycled holder keeps its old
        // image.
        if (imageLoader.isInited()) {
            imageLoader.displayImage(content.getImageUrl(), viewHolder.ivImage, ImageLoaderInterface.options);
            ViewUtils.setViewRate(viewHolder.ivImage, 4, 3);
        }
        // Set on every bind, so a click always reports the item now shown.
        viewHolder.ecValue = content;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return list != null ? list.size() : 0;
    }

    public class EcReListItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvPriceCost;
        private TextView tvNum;

        private LinearLayout lineanrItem;

        public EcContent ecValue;

        public int mItemposition;

        public EcReListItemViewHolder(View itemView) {
            super(itemView);

            ivImage = ((ImageView) itemView.findViewById(R.id.ec_ic_image));
            tvTitle = ((TextView) itemView.findViewById(R.id.ec_item_tv_title));
            tvPrice = ((TextView) itemView.findViewById(R.id.ec_item_tv_price));
            tvPriceCost = ((TextView) itemView.findViewById(R.id.ec_item_tv_cost_price));
            tvNum = ((TextView) itemView.findViewById(R.id.ec_item_tv_num));
            // The listener is read once here; a listener set after holders exist never reaches
            // them.
            itemView.setOnClickListener(onItemClick);
        }
    }
}
