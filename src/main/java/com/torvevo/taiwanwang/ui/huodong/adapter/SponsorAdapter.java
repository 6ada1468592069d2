/*
 * Shows sponsors in a RecyclerView using the same row layout as the organizer list, one row per
 * SponsorUrlListItem with its sponsor name. Row taps go to the listener set by
 * setMyOnItemClickListener. setSponsorList stores the list without refreshing, so the caller
 * notifies afterwards, and the row count is zero while no list is set.
 */
package com.torvevo.taiwanwang.ui.huodong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SponsorUrlListItem;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

public class SponsorAdapter  extends RecyclerView.Adapter<SponsorAdapter.MyViewHolder> implements ImageLoaderInterface {

    List<SponsorUrlListItem> sponsorList;
    private Context context;

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private MyOnItemClickListener myOnItemClickListener; // 条目点击监听

    /**
     * @param myOnItemClickListener 要设置的 myOnItemClickListener
     */
    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public SponsorAdapter (Context context){
        this.context = context;
    }

    public void setSponsorList(List<SponsorUrlListItem> sponsorList) {
        this.sponsorList = sponsorList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context,R.layout.item_huodongdetail_rl,null);
        final MyViewHolder holder = new MyViewHolder(view);
        // One click handler per holder is attached at creation. It reads getAdapterPosition at tap
        // time, so the position is current even after the holder has been rebound to another row.
        holder.rl_huodongdetail_sponsorandbacker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder vh, int position) {
        // Reached only with a non-null list, because getItemCount returns 0 otherwise.
        SponsorUrlListItem org = sponsorList.get(position);
        if(org!=null){
            String name =org.getSponsor();
            String Url=org.getLinkAddress();
            
            vh.tv_item_huodongdetail.setText(name);
            imageLoader.displayImage(null, vh.iv_item_huodongdetail, options_huodongdetail_sponsor);
            // The last row hides its bottom divider; with 4 sponsors only position 3 hides it.
            // Both branches set visibility because holders are reused across positions.
            if(position==sponsorList.size()-1){
                vh.divider_bottom.setVisibility(View.GONE);
            }else{
                vh.divider_bottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return sponsorList!=null? sponsorList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_item_huodongdetail;
        TextView tv_item_huodongdetail;

        RelativeLayout rl_huodongdetail_sponsorandbacker;

        View divider_bottom;

        public MyViewHolder(View view) {
            super(view);
            iv_item_huodongdetail = (ImageView)view.findViewById(R.id.iv_item_huodongdetail);
            tv_item_huodongdetail = (TextView)view.findViewById(R.id.tv_item_huodongdetail);
            rl_huodongdetail_sponsorandbacker = (RelativeLayout) view.findViewById(R.id.rl_huodongdetail_sponsorandbacker);

            divider_bottom = view.findViewById(R.id.divider_bottom);
        }
    }
}
