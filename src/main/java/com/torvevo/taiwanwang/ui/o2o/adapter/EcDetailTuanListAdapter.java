/*
 * Feeds a ListView with group-buy entries held in mlist. setMlist only swaps the reference, so the
 * caller must request a refresh. getView reuses rows through a ViewHolder kept in the view tag and
 * sets both visibility cases of each optional price, so reused rows keep nothing from the last
 * item.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.EcContent;

import java.util.List;

public class EcDetailTuanListAdapter extends BaseAdapter {

    private Context context;
    private List<EcContent> mlist;

    public EcDetailTuanListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Does not notify the list; the caller must call notifyDataSetChanged.
     */
    public void setMlist(List<EcContent> mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist != null ? mlist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The list only asks for positions below getCount, so mlist is non-null here.
        EcContent ecContent = mlist.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ec_home_detail_list_item_layout, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.ev_detail_item_name_tuan);
            holder.ivTuan = ((ImageView) convertView.findViewById(R.id.ec_detail_item_key_tuan));
            holder.tvPrice = (TextView) convertView.findViewById(R.id.ec_detail_item_price);
            holder.tvCostPrice = (TextView) convertView.findViewById(R.id.ec_tv_detail_item_costprice);
            holder.tvActivePrice = (TextView) convertView.findViewById(R.id.ec_detail_item_active);
            holder.tvNum = (TextView) convertView.findViewById(R.id.ec_detail_item_num);
            // Stored so later calls can skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTV.setText(ecContent.getGroup_name());

        // The price always gets a ¥ prefix, so "12.5" shows as "¥12.5".
        holder.tvPrice.setText("¥" + ecContent.getGroup_price());

        // Both branches set visibility, so a reused row never keeps the previous item's original
        // price.
        if(!TextUtils.isEmpty(ecContent.getOriginal_price())) {

            holder.tvCostPrice.setText("原价:¥" + ecContent.getOriginal_price());
            holder.tvCostPrice.setVisibility(View.VISIBLE);
        }else
            holder.tvCostPrice.setVisibility(View.GONE);
        holder.tvNum.setText("已售" + ecContent.getBuyer_num() );

        // The settle price row is shown only when that value is non-empty, again setting
        // visibility both ways.
        if(!TextUtils.isEmpty(ecContent.getSettlel_price())){
            holder.tvActivePrice.setVisibility(View.VISIBLE);
            holder.tvActivePrice.setText(ecContent.getSettlel_price());
        }else
            holder.tvActivePrice.setVisibility(View.GONE);

        return convertView;
    }


    private class ViewHolder {
        private TextView nameTV;
        private TextView tvPrice;
        private TextView tvCostPrice;
        private TextView tvNum;
        private TextView tvActivePrice;
        private ImageView ivTuan;
    }
}
