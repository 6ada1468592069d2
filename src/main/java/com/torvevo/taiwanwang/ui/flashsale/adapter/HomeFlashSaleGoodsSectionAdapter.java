/*
 * Shows a list of flash-sale entries in a RecyclerView, one FlashSaleGoodsItemViewHolder row per
 * entry, and opens FlashSaleSortActivity for the tapped entry. setColumn supplies the list.
 * onCreateViewHolder inflates the row and attaches the shared click listener, and onBindViewHolder
 * stores the entry as the row's tag and fills the holder. The listener reads that tag back, so a
 * tap does something only on a row that has been bound.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleSortActivity;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.flashsale.viewhoder.FlashSaleGoodsItemViewHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

public class HomeFlashSaleGoodsSectionAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    public  static  final  String  TAG = HomeFlashSaleGoodsSectionAdapter.class.getSimpleName();
    private List<FlashSaleContent> contents;
    private LayoutInflater inflater;
    private FlashSaleContent column;

    public FlashSaleContent getColumn() {
        return column;
    }
    /**
     * Passes the tapped entry's id under the extra key "id". A row whose tag is still null is
     * ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlashSaleContent content = (FlashSaleContent) v.getTag();
            if (content != null) {
                Intent intent = new Intent(v.getContext(), FlashSaleSortActivity.class);
                intent.putExtra("id", content.getId());
                v.getContext().startActivity(intent);
            }
        }
    };

    /**
     * Stores the caller's list reference, not a copy, so the item count and bound rows follow that
     * list.
     */
    public void setColumn(List<FlashSaleContent> columnlist) {
        this.contents = columnlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // The second argument is really the view type, which getItemViewType makes equal to the
        // adapter position, so it can index contents.
        FlashSaleContent content = contents.get(position);
        RecyclerView.ViewHolder holder = null;
                holder=new FlashSaleGoodsItemViewHolder(inflater.inflate(R.layout.flashsale_goods_list_item,null));


                holder.itemView.setOnClickListener(onClickListener);

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FlashSaleContent content = contents.get(position);
        if (content == null || holder == null) {
            return;
        }
        holder.itemView.setTag(content);


                FlashSaleGoodsItemViewHolder imagesViewHolder = (FlashSaleGoodsItemViewHolder) holder;
                imagesViewHolder.setData(content);



    }


    /**
     * Each position reports its own view type, which gives every row a separate holder pool and
     * lets onCreateViewHolder treat the type as a position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }
}
