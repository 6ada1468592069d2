/*
 * Binds a flat list of ChuangyeBean entries to list rows, showing the year header (with its count)
 * and the month label only where they differ from the previous row, so that consecutive entries
 * form timeline groups. getView reuses recycled rows through the ViewHolder stored in the view tag
 * and fills in the title, year and month text. Taps on a title send that entry's URL to the
 * listener passed to the constructor. Grouping only works if the caller supplies the list with
 * equal years and months next to each other.
 */
package com.torvevo.taiwanwang.ui.chuangye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.chuangye.ChuangyeListListener;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeBean;

import java.util.List;

public class ChuangyeHomeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChuangyeBean> mList;
    private ChuangyeListListener listListener;
    public ChuangyeHomeListAdapter(Context mContext, List<ChuangyeBean> mList,ChuangyeListListener listListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listListener=listListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no recycled view. The holder is stored in the tag
        // so that later binds of a recycled row skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chuangye_home_list_layout, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
            holder.viewArrow=convertView.findViewById(R.id.view_arrow);
            holder.flMonth=(FrameLayout)convertView.findViewById(R.id.fl_month);
            holder.tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(mList.get(position).getName());
        // A new listener is created on each bind. It reads mList at the captured position when
        // clicked, so it reports whatever entry sits at that index at click time.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listListener!=null){
                    listListener.OnChuangyeListListener(mList.get(position).getUrl());
                }
            }
        });
        // For year "2018" and count "12", this shows "2018年（12家)".
        holder.tvYear.setText(mList.get(position).getYear()+"年（"+mList.get(position).getCount()+"家)");
        holder.tvMonth.setText(mList.get(position).getMonth()+"月");
        // The first row has no predecessor, so the year, arrow and month are always shown.
        if(position==0){
            holder.tvYear.setVisibility(View.VISIBLE);
            holder.viewArrow.setVisibility(View.VISIBLE);
            holder.flMonth.setVisibility(View.VISIBLE);
        }else if(position>0){
            // The year and arrow are hidden only when both years are non-empty and equal. For
            // example, a previous year of "2018" and a current year of "2018" hide them. If either
            // year is empty, the header is shown again.
            if(!TextUtils.isEmpty(mList.get(position-1).getYear())&&!TextUtils.isEmpty(mList.get(position).getYear())&&(mList.get(position).getYear().equals(mList.get(position-1).getYear()))){
                holder.tvYear.setVisibility(View.GONE);
                holder.viewArrow.setVisibility(View.GONE);
            }else{
                holder.tvYear.setVisibility(View.VISIBLE);
                holder.viewArrow.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(mList.get(position-1).getMonth())&&!TextUtils.isEmpty(mList.get(position).getMonth())&&mList.get(position).getMonth().equals(mList.get(position-1).getMonth())){
                // INVISIBLE keeps the month slot's space so the titles stay aligned, whereas GONE
                // would collapse it.
                holder.flMonth.setVisibility(View.INVISIBLE);
            }else{
                holder.flMonth.setVisibility(View.VISIBLE);
            }
        }else{
            // Only reached for a negative position, which hides all grouping labels.
            holder.tvYear.setVisibility(View.GONE);
            holder.viewArrow.setVisibility(View.GONE);
            holder.flMonth.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that each bind avoids repeated lookups.
     */
    public class ViewHolder {
        private TextView tvTitle, tvYear, tvMonth;
        private FrameLayout flMonth;
        private View viewArrow;
    }
}
