/*
 * Lists a store's flash-sale entries as FlashSaleSearchResultItemHolder rows in a RecyclerView.
 * setColumn supplies the list. onBindViewHolder tags each row with its entry and attaches one
 * shared listener, which opens that entry through OpenHandler.openFlashSales.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.flashsale.viewhoder.FlashSaleSearchResultItemHolder;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

public class StoreDetailFlashSaleAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    public static final String TAG = FlashSaleSearchResultAdapter.class.getSimpleName();
    private List<FlashSaleContent> contents;
    private LayoutInflater inflater;
    private FlashSaleContent column;


    /**
     * Relies on the tag set in onBindViewHolder, so it sees the entry last bound to that row.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlashSaleContent content = (FlashSaleContent) v.getTag();

            OpenHandler.openFlashSales(v.getContext(), content);

        }
    };

    /**
     * Keeps the caller's list reference, so the item count and binding follow it directly.
     */
    public void setColumn(List<FlashSaleContent> columnlist) {
        this.contents = columnlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        RecyclerView.ViewHolder holder = new FlashSaleSearchResultItemHolder(inflater.inflate(R.layout.flashsale_search_result_list_item, null));

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry returns early and leaves the row as it was, with any earlier tag and
        // listener still in place.
        FlashSaleContent content = contents.get(position);
        if (content == null || holder == null) {
            return;
        }

        holder.itemView.setTag(content);
        holder.itemView.setOnClickListener(onClickListener);
        if (holder instanceof FlashSaleSearchResultItemHolder) {
            FlashSaleSearchResultItemHolder imagesViewHolder = (FlashSaleSearchResultItemHolder) holder;
            imagesViewHolder.setData(content);
        }

    }


    /**
     * Position as the view type keeps one holder pool per row. onCreateViewHolder here ignores the
     * value.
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
