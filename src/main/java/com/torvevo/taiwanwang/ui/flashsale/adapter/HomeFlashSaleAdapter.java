/*
 * Builds the flash-sale home page as a RecyclerView of mixed sections. Each FlashSaleContent's
 * getStyle value serves as its view type. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the holder back and passes it the part of the content it
 * needs: the recommend list, the goods list or the whole column. setColumns sets the columns by
 * reference, and the caller then refreshes.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.flashsale.viewhoder.FlashSaleTopViewHolder;
import com.torvevo.taiwanwang.ui.flashsale.viewhoder.HomeFlashSaleGoodsHolder;
import com.torvevo.taiwanwang.ui.flashsale.viewhoder.HomeFlashSaleSectionViewHolder;

import java.util.List;

public class HomeFlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<FlashSaleContent> columns;

    public void setColumns(List<FlashSaleContent> columns) {

        this.columns = columns;
    }

    public HomeFlashSaleAdapter(Context context) {

        this.context = context;
        // A single inflater from the constructor's context serves every view type.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // view types are the column styles: 1 top recommend, 2 goods grid, 3 section
        switch (viewType) {

            case 1:

                // With a null root, the layout's root params are not applied.
                holder = new FlashSaleTopViewHolder(inflater.inflate(R.layout.base_top_recommend_layout, null));
                break;

            case 2:

                holder = new HomeFlashSaleGoodsHolder(inflater.inflate(R.layout.flashsale_gridview_goods_section, null));
                break;

            case 3:

                holder = new HomeFlashSaleSectionViewHolder(inflater.inflate(R.layout.flashsale_home_section, null));
                break;

            default:

                // Styles other than 1, 2 and 3 leave the holder null.
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The style is re-read through getItemViewType so that the bind's cast matches the holder
        // that onCreateViewHolder built for the same column.
        int viewType = this.getItemViewType(position);
        FlashSaleContent column = columns.get(position);

        switch (viewType) {

            case 1:

                FlashSaleTopViewHolder topViewHolder = (FlashSaleTopViewHolder)holder;
                // The top holder receives only the column's recommend list.
                topViewHolder.setup(column.getListItemReCommed());
                break;

            case 2:

                HomeFlashSaleGoodsHolder homeGoodsViewHolder = (HomeFlashSaleGoodsHolder)holder;
                // The goods holder receives the context and only the column's goods list.
                homeGoodsViewHolder.setColumn(context, column.getListItemGoods());
                break;

            case 3:

                HomeFlashSaleSectionViewHolder homeSectionViewHolder = (HomeFlashSaleSectionViewHolder)holder;
                // The section holder receives the whole column.
                homeSectionViewHolder.setColumn(context, column);
                break;

            default:

                // Unknown styles bind nothing.
                break;

        }
    }

    @Override
    public int getItemCount() {

        return columns != null?columns.size():0;
    }

    @Override
    public int getItemViewType(int position) {

        // The view type comes straight from the data, so a column with style 2 gets a
        // HomeFlashSaleGoodsHolder. Columns must be set before any position is asked for.
        FlashSaleContent column = columns.get(position);
        return column.getStyle();
    }
}
