/*
 * Lists flash-sale search results in a RecyclerView, one FlashSaleSearchResultItemHolder row per
 * FlashSaleContent. Each row carries its content as the view tag, and one shared click listener
 * reads that tag back to open the sale through OpenHandler.openFlashSales. setColumn sets the list
 * by reference, so clear empties the caller's list.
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

public class FlashSaleSearchResultAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    /**
     * Stays null until setColumn is called, and getItemCount reports 0 until then.
     */
    private List<FlashSaleContent> contents;
    private LayoutInflater inflater;
    private FlashSaleContent column;
    public static final String TAG = FlashSaleSearchResultAdapter.class.getSimpleName();

    public void setColumn(List<FlashSaleContent> columnlist) {
        contents = columnlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The inflater is created from the first parent's context and reused for later rows.
        if (inflater == null) {

            inflater = LayoutInflater.from(parent.getContext());
        }

        // With a null root, the row gets RecyclerView default layout params instead of the XML
        // root's params.
        RecyclerView.ViewHolder holder = new FlashSaleSearchResultItemHolder(inflater.inflate(R.layout.flashsale_search_result_list_item, null));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding only happens when getItemCount is above 0, so contents is set by this point.
        FlashSaleContent content = contents.get(position);

        if (content != null && holder != null) {
            holder.itemView.setTag(content);
            holder.itemView.setOnClickListener(onClickListener);
            // onCreateViewHolder only ever creates this holder type, so the check always passes
            // for holders created here.
            if (holder instanceof FlashSaleSearchResultItemHolder) {

                FlashSaleSearchResultItemHolder imagesViewHolder = (FlashSaleSearchResultItemHolder)holder;
                imagesViewHolder.setData(content);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag holds the FlashSaleContent stored in onBindViewHolder for this row.
            FlashSaleContent content = (FlashSaleContent)v.getTag();
            OpenHandler.openFlashSales(v.getContext(), content);
        }
    };

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so a holder is reused only for the same position and
        // onCreateViewHolder's second argument receives that position.
        return position;
    }

    @Override
    public int getItemCount() {
        return contents != null ?contents.size():0;
    }

    public void clear() {

        // Empties the shared list only when the FlashSaleContent helper says it is not empty, and
        // does not notify the adapter.
        if (!FlashSaleContent.isEmptyFlashSale(contents)) {

            contents.clear();
        }
    }
}
