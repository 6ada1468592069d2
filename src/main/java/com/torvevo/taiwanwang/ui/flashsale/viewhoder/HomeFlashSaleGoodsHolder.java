/*
 * Fills a nested RecyclerView with a list of flash-sale goods laid out on a six-span grid, handing
 * the list to a HomeFlashSaleGoodsSectionAdapter.
 */
package com.torvevo.taiwanwang.ui.flashsale.viewhoder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.adapter.HomeFlashSaleGoodsSectionAdapter;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.view.MyGridLayoutManager;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeFlashSaleGoodsHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.falsh_home_section_gridview)
    public RecyclerView recyclerView;


    public HomeFlashSaleGoodsHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }

    public void setColumn(Context context, List<FlashSaleContent> list) {
        // A null or empty list leaves the layout manager and adapter from any earlier bind in
        // place.
        if (list != null && list.size() != 0) {
            // A fresh layout manager and adapter are built on every bind rather than reusing the
            // previous ones.
            recyclerView.setLayoutManager(new MyGridLayoutManager(context, 6));
            HomeFlashSaleGoodsSectionAdapter homeSectionAdapter = new HomeFlashSaleGoodsSectionAdapter();
            homeSectionAdapter.setColumn(list);
            recyclerView.setAdapter(homeSectionAdapter);
            // The adapter is already attached with its data, so this refresh only repeats what
            // setAdapter triggers.
            homeSectionAdapter.notifyDataSetChanged();
        }
    }
}
