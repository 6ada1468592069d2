/*
 * Binds a list of SponsorAll entries to a RecyclerView, one row per entry, built as
 * SponsorViewHolder. The row layout is a list style when themeStyle is 1 and a grid style
 * otherwise. Callers set the list and the style through the setters, and each bind passes the
 * style and that row's entry to the holder.
 */
package com.torvevo.taiwanwang.ui.huodong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.huodong.bean.SponsorAll;
import com.torvevo.taiwanwang.ui.huodong.viewholder.SponsorViewHolder;

import java.util.List;

public class SponsorRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Held by reference, and setSponsorAlls does not notify the adapter, so a caller that replaces
     * the list must call a notify method itself.
     */
    private List<SponsorAll> sponsorAlls;

    public void setSponsorAlls(List<SponsorAll> sponsorAlls) {
        this.sponsorAlls = sponsorAlls;
    }

    public SponsorRecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        // Only the value 1 picks the list layout; any other value, including the default 0, picks
        // the grid layout.
        if(themeStyle==1){
            view= LayoutInflater.from(mContext).inflate(R.layout.huodong_sponsor_section_listview,null);
        }else{
            view= LayoutInflater.from(mContext).inflate(R.layout.huodong_sponsor_section_grid,null);
        }
        return new SponsorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SponsorViewHolder mholder= (SponsorViewHolder) holder;
        // Passed on every bind because holders are reused across rows.
        mholder.setThemeStyle(themeStyle);
        mholder.setContent(mContext,sponsorAlls.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached while the list is
        // null.
        return sponsorAlls==null?0:sponsorAlls.size();
    }

    /**
     * Read when holders are created and again at each bind, so changing it later leaves existing
     * holders on their old layout.
     */
    private int themeStyle;

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }
}
