/*
 * Adapter for a list of Recruitment entries, rendered with the shared collect-list item layout and
 * always in its deliver-style bottom row. A caller sets the list and an optional item listener.
 * Each bind writes the entry as the item view's tag and fills in the job name, salary, company, a
 * bar-joined requirement line and the update time.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecruitDeliverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Recruitment> channelList = new ArrayList<Recruitment>();
    private LayoutInflater inflater;
    private Context context;
    private View.OnClickListener onClickItem;

    public RecruitDeliverListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickItem(View.OnClickListener monClickItem){
        this.onClickItem = monClickItem;
    }

    public void setList(List<Recruitment> channelList) {
        this.channelList = channelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same layout RecruitColloctListAdapter uses; here only the deliver bottom row
        // is made visible, once, in the ViewHolder constructor.
        View view = inflater.inflate(R.layout.recruitment_colloct_list_item, null);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        // Binding replaces this listener with the adapter's own onClickListener on every item
        // view.
        if (onClickItem != null) {
            view.setOnClickListener(onClickItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing.
        if (holder == null || channelList == null || channelList.size() == 0) {
            return;
        }
        if (holder != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Recruitment contents = channelList.get(position);
            viewHolder.itemView.setTag(contents);
            viewHolder.setList(context,contents);
        }
    }

    @Override
    public int getItemCount() {
        return channelList != null ? channelList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own holder pool.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_post_name)
        private TextView tv_post_name;
        @ViewInject(R.id.tv_monthly_pay)
        private TextView tv_monthly_pay;
        @ViewInject(R.id.tv_publishtime)
        private TextView tv_publishtime;
        @ViewInject(R.id.tb_deliver_bottom)
        private TableRow tb_deliver_bottom;
        @ViewInject(R.id.tv_compan_name)
        private TextView tv_compan_name;
        @ViewInject(R.id.tv_pos_site)
        private TextView tv_pos_site;
        public void setList(Context context, Recruitment content) {
            //岗位名称
            tv_post_name.setText(content.getName());
            //参考月薪
            tv_monthly_pay.setText(content.getSalary());
            //公司名称
            tv_compan_name.setText(content.getCom_name());
            //岗位所需要的：工作性质|学历要求|经验要求
            String postStr=content.getJob_nature();
            // Education and experience are each appended after a bar only when non-empty: nature
            // 全职, education 本科 and empty experience give 全职|本科.
            if(!TextUtils.isEmpty(content.getJob_edu())){
                postStr=postStr+"|"+content.getJob_edu();
            }
            if(!TextUtils.isEmpty(content.getJob_exp())){
                postStr=postStr+"|"+content.getJob_exp();
            }
            tv_pos_site.setText(postStr);
            //更新时间
            tv_publishtime.setText(content.getLastupdateTime());
        }
        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
            // This is done at construction because every item in this adapter uses the deliver
            // row. It must come after injection, which is what assigns tb_deliver_bottom.
            tb_deliver_bottom.setVisibility(View.VISIBLE);
        }
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Recruitment contents = (Recruitment) v.getTag();
        }
    };
}
