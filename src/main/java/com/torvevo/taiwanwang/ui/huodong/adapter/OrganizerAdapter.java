/*
 * Shows event organizers in a RecyclerView, one row per Organizers entry with its name and
 * thumbnail, and passes row taps to the listener set by setMyOnItemClickListener. setOrganizers
 * stores the list without refreshing, so the caller notifies afterwards. The row count is zero
 * while no list is set.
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
import com.torvevo.taiwanwang.ui.huodong.bean.Organizers;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

public class OrganizerAdapter extends RecyclerView.Adapter<OrganizerAdapter.MyViewHolder> implements ImageLoaderInterface {

    List<Organizers> organizers;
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

    public OrganizerAdapter(Context context) {
        this.context = context;
    }

    public void setOrganizers(List<Organizers> organizers) {
        this.organizers = organizers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_huodongdetail_rl, null);
        final MyViewHolder holder = new MyViewHolder(view);
        // One click handler per holder is attached at creation. It reads getAdapterPosition at tap
        // time, so the reported position stays current after the holder is rebound elsewhere.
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
        // get is reached only with a non-null list, because getItemCount returns 0 otherwise.
        Organizers org = organizers.get(position);
        if (org != null) {
            String name = org.getOrganizerName();
            String thumb = org.getOrganizerThumbnail();
            vh.tv_item_huodongdetail.setText(name);
            imageLoader.displayImage(thumb, vh.iv_item_huodongdetail, options_huodongdetail_backer);
            // The last row hides its bottom divider; with 3 organizers only position 2 hides it.
            // Both branches set visibility because holders are reused across positions.
            if (position == organizers.size() - 1) {
                vh.divider_bottom.setVisibility(View.GONE);
            } else {
                vh.divider_bottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return organizers != null ? organizers.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_huodongdetail;
        TextView tv_item_huodongdetail;

        RelativeLayout rl_huodongdetail_sponsorandbacker;

        View divider_bottom;

        public MyViewHolder(View view) {
            super(view);
            iv_item_huodongdetail = (ImageView) view.findViewById(R.id.iv_item_huodongdetail);
            tv_item_huodongdetail = (TextView) view.findViewById(R.id.tv_item_huodongdetail);
            rl_huodongdetail_sponsorandbacker = (RelativeLayout) view.findViewById(R.id.rl_huodongdetail_sponsorandbacker);

            divider_bottom = view.findViewById(R.id.divider_bottom);
        }
    }
}
