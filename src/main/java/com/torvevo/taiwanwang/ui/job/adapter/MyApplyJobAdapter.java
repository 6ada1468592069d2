/*
 * Backs a RecyclerView of job entries with an internal list that callers fill through
 * setContentList and empty through removeAllList. Neither method notifies, so callers must call
 * notifyDataSetChanged themselves. Each row inflates my_job_item. A click on the row's container
 * goes to the registered MyOnItemClickListener with the holder's current adapter position, and
 * getItem checks positions against the list size.
 */
package com.torvevo.taiwanwang.ui.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.ui.job.bean.JobContent;
import com.torvevo.taiwanwang.ui.viewholder.MyJobViewHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职 adapter
 */

public class MyApplyJobAdapter extends RecyclerView.Adapter<MyJobViewHolder> implements ImageLoaderInterface {

    private List<JobContent> contentList = new ArrayList<>();

    private Context mcontext;

    private MyOnItemClickListener myOnItemClickListener;

    public MyApplyJobAdapter(Context context) {
        this.mcontext = context;
    }

    public void removeAllList(){
        contentList.clear();
    }

    /**
     * Appends rather than replaces. To show a fresh first page, call removeAllList before this and
     * notifyDataSetChanged after.
     */
    public void setContentList(List<JobContent> contentList) {
        if (this.contentList == null) {
            this.contentList = new ArrayList<>();
        }
        this.contentList.addAll(contentList);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public MyJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_job_item, parent, false);
        final MyJobViewHolder holder = new MyJobViewHolder(view);

        // Registered once per holder. The position is read at click time through
        // getAdapterPosition, so a recycled holder reports the row it currently shows.
        holder.jobItemLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (myOnItemClickListener != null) {
                    myOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyJobViewHolder holder, int position) {
        JobContent item = (JobContent) getItem(position);

    }

    @Override
    public int getItemCount() {
        return contentList == null ? 0 : contentList.size();
    }

    /**
     * Positions at or past the end, for example 3 in a list of 3, give null rather than an
     * exception.
     */
    public Object getItem(int position) {
        return position < contentList.size() ? contentList.get(position) : null;
    }
}
