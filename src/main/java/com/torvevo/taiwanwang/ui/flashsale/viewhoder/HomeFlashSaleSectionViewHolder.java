/*
 * Shows one home-page flash-sale section: the content's title becomes the column heading, and the
 * content itself, with its type, is handed to a HomeFlashSaleSectionAdapter in a two-span grid.
 */
package com.torvevo.taiwanwang.ui.flashsale.viewhoder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.adapter.HomeFlashSaleSectionAdapter;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.view.MyGridLayoutManager;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeFlashSaleSectionViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.falsh_home_section_column_name)
    private TextView columnName;

    @ViewInject(R.id.falsh_home_section_recycler_view)
    public RecyclerView recyclerView;


    public HomeFlashSaleSectionViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }


    public void setColumn(Context context, FlashSaleContent content) {
        // A null content skips the whole bind, leaving the heading and list from the holder's
        // previous use.
        if (content != null) {
            columnName.setText(content.getTitle());
            // Fixed size is turned off so the inner list may change its own size as the section's
            // items load.
            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(new MyGridLayoutManager(context, 2));
            HomeFlashSaleSectionAdapter homeSectionAdapter = new HomeFlashSaleSectionAdapter();
            homeSectionAdapter.setColumn(content);
            // The content type is passed on to the adapter, so that section adapter can choose its
            // item layout from it.
            homeSectionAdapter.setType(content.getType());
            recyclerView.setAdapter(homeSectionAdapter);
            homeSectionAdapter.notifyDataSetChanged();
        }
    }
}
