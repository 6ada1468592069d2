/*
 * Shows job entries in a RecyclerView; callers append pages with setContentList or clear with
 * removeAllList and then notify the adapter. Binding fills the title, the nickname and the part of
 * the creation time before the first space. It also picks the icon from the type passed at
 * construction. Row clicks go to the registered MyOnItemClickListener with the holder's current
 * adapter position.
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

public class MyJobAdapter extends RecyclerView.Adapter<MyJobViewHolder> implements ImageLoaderInterface {

    private List<JobContent> contentList = new ArrayList<>();

    private Context mcontext;

    private MyOnItemClickListener myOnItemClickListener;
    
    /**
     * 1 selects the company icon; any other value, such as the 2 used by ApplyJobFragment, selects
     * the person icon.
     */
    private int mType;

    public MyJobAdapter(Context context,int type) {
        this.mcontext = context;
        this.mType = type;
    }

    public void removeAllList(){
        contentList.clear();
    }

    /**
     * Appends only. The fragments clear first when page 1 arrives, so a refresh replaces the rows
     * while later pages extend them.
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

        holder.jobItemLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myOnItemClickListener != null) {
                    // The position is taken at click time, so it matches the row the recycled
                    // holder now shows.
                    myOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyJobViewHolder holder, int position) {
        JobContent item = (JobContent) getItem(position);
        // getItem returns null past the end, and the holder then keeps whatever it showed before.
        if (item != null) {
            holder.jobTitle.setText(item.getTitle());
            holder.jobData.setText(cutString(item.getCreateTime()));
            if (mType==1){
                holder.jobIcon.setImageResource(R.mipmap.job_company);

            }else{
                holder.jobIcon.setImageResource(R.mipmap.job_persion);
            }
            holder.jobName.setText(item.getNickName());
        }
    }

    /**
     * Keeps only the text before the first space: a value of the form date, space, time keeps just
     * the date, and a string with no space is returned whole.
     */
    private String cutString(String st) {
        return st.split(" ")[0];
    }

    @Override
    public int getItemCount() {
        return contentList == null ? 0 : contentList.size();
    }

    public Object getItem(int position) {
        return position < contentList.size() ? contentList.get(position) : null;
    }
}
