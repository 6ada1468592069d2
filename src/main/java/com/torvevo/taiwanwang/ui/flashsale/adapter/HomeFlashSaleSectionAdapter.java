/*
 * Lists the child entries of one flash-sale entry in a RecyclerView, using
 * FlashSaleSelectionItemViewHolder rows. setColumn takes the parent entry and draws the rows from
 * its getListItem list, while setType decides what a tap opens. Each bound row carries its entry
 * as the view tag, and the shared click listener reads it back to route the tap through
 * OpenHandler.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.flashsale.viewhoder.FlashSaleSelectionItemViewHolder;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

public class HomeFlashSaleSectionAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    public  static  final  String  TAG = HomeFlashSaleSectionAdapter.class.getSimpleName();
    private List<FlashSaleContent> contents;
    private LayoutInflater inflater;
    private FlashSaleContent column;
    /**
     * Chooses the click target: 1 opens a store detail, and any other value, including the default
     * 0, opens the flash sales for the entry.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public FlashSaleContent getColumn() {
        return column;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlashSaleContent content = (FlashSaleContent) v.getTag();
            if (type==1){
                // The entry's id doubles as the store id and is passed on as a string.
                String storeId = String.valueOf(content.getId());
                OpenHandler.openFlashStoreDetail(v.getContext(),storeId);
            }else {
                OpenHandler.openFlashSales(v.getContext(),content);
            }
        }
    };

    /**
     * Needs a non-null entry. The adapter keeps both the parent, which getColumn returns, and its
     * child list, which drives the rows.
     */
    public void setColumn(FlashSaleContent contentList) {
        this.column = contentList;
        this.contents = column.getListItem();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        FlashSaleContent content = contents.get(position);
        RecyclerView.ViewHolder holder = null;
                holder = new FlashSaleSelectionItemViewHolder(inflater.inflate(R.layout.flashsale_selection_list_item,null));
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

        if (holder instanceof FlashSaleSelectionItemViewHolder){
            FlashSaleSelectionItemViewHolder imagesViewHolder = (FlashSaleSelectionItemViewHolder) holder;
            imagesViewHolder.setData(content);
        }

    }


    /**
     * Returning the position as the view type means onCreateViewHolder receives the position and
     * can look up contents with it.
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
