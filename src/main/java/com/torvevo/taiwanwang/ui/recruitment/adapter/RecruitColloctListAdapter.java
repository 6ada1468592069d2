/*
 * Adapter for job listings shown as cards, all built from one item layout. flagtype picks the
 * card: 3 fills the deliver-style bottom row through setListdeliver, and any other value fills the
 * collect-style row through setList. Within setList, flagtype 2 further switches between the
 * collect and cancel-collect buttons by isCollect. The caller hands in the list and four optional
 * click listeners, and each button gets its Recruitment as its tag so those listeners can tell
 * which entry was acted on. Tapping the card itself opens the company detail through OpenHandler.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecruitColloctListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Recruitment> channelList = new ArrayList<Recruitment>();
    private LayoutInflater inflater;
    private Context context;
    private View.OnClickListener onClickItem;
    private int flagtype;//2: 收藏列表；3: 使用投递样式的底栏
    private Resources resources;
    /**
     * Listener for the cancel-collect buttons. Like the send and collect listeners, it is attached
     * during binding, so it only reaches items bound after it is set.
     */
    private View.OnClickListener onCancleClick;
    private View.OnClickListener onSentClick;
    private View.OnClickListener onCollectClick;

    public RecruitColloctListAdapter(Context context,int flagtype){
        this.context = context;
        this.flagtype=flagtype;
        inflater = LayoutInflater.from(context);
        resources=context.getResources();
    }

    public void setOnClickItem(View.OnClickListener monClickItem){
        this.onClickItem = monClickItem;
    }

    public void setOnCancleClick(View.OnClickListener onCancleClick) {
        this.onCancleClick = onCancleClick;
    }

    public void setOnSentClick(View.OnClickListener onSentClick) {
        this.onSentClick = onSentClick;
    }

    public void setOnCollectClick(View.OnClickListener onCollectClick) {
        this.onCollectClick = onCollectClick;
    }

    public void setList(List<Recruitment> channelList) {
        this.channelList = channelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout holds both the collect row and the deliver row; each bind only ever sets one
        // of them visible.
        View view = inflater.inflate(R.layout.recruitment_colloct_list_item, null);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        // Any listener set here is replaced at bind time by onClickListener, so item taps end in
        // the company-detail screen rather than in onClickItem.
        if (onClickItem != null) {
            view.setOnClickListener(onClickItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
            // Only flagtype 3 uses the deliver row; every other value, including 2, goes through
            // setList.
            if (flagtype==3){
                viewHolder.setListdeliver(context,contents);
            }else{
                viewHolder.setList(context,contents);
            }
        }
    }

    @Override
    public int getItemCount() {
        return channelList != null ? channelList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one position is only rebound
        // to that same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.rel_recrucolloct_bottom)
        private RelativeLayout rel_recrucolloct_bottom;
        @ViewInject(R.id.rel_mycolloct_bottom)
        private RelativeLayout rel_mycolloct_bottom;
        @ViewInject(R.id.tb_colloct_bottom)
        private TableRow tb_colloct_bottom;
        @ViewInject(R.id.tb_deliver_bottom)
        private TableRow tb_deliver_bottom;
        //listitem
        @ViewInject(R.id.tv_post_name)
        private TextView tv_post_name;
        @ViewInject(R.id.tv_monthly_pay)
        private TextView tv_monthly_pay;
        @ViewInject(R.id.tv_publishtime)
        private TextView tv_publishtime;

        @ViewInject(R.id.tv_compan_name)
        private TextView tv_compan_name;
        @ViewInject(R.id.tv_pos_site)
        private TextView tv_pos_site;
        @ViewInject(R.id.rel_canclecolloct_bottom)
        private RelativeLayout rel_canclecolloct_bottom;
        @ViewInject(R.id.rel_collct)
        private RelativeLayout rel_collct;

        @ViewInject(R.id.rel_sent)
        private RelativeLayout rel_sent;
        @ViewInject(R.id.tv_sent)
        private TextView tv_sent;

        @ViewInject(R.id.ic_recru_sent)
        private ImageView ic_recru_sent;
        public void setList(Context context, Recruitment content) {
            if(content!=null){
                tb_colloct_bottom.setVisibility(View.VISIBLE);
                // With flagtype 2, exactly one of the two collect buttons is made visible: cancel
                // when the entry is collected, add otherwise. Each button carries the entry as its
                // tag for its listener.
                if(flagtype==2){
                    if(content.isCollect()){//已收藏：取消收藏
                        rel_recrucolloct_bottom.setVisibility(View.VISIBLE);
                        rel_mycolloct_bottom.setVisibility(View.GONE);
                        rel_recrucolloct_bottom.setTag(content);
                        if(onCancleClick!=null){
                            rel_recrucolloct_bottom.setOnClickListener(onCancleClick);
                        }

                    }else{//添加收藏
                        rel_mycolloct_bottom.setVisibility(View.VISIBLE);
                        rel_recrucolloct_bottom.setVisibility(View.GONE);
                        rel_mycolloct_bottom.setTag(content);
                        if(onCollectClick!=null){
                            rel_mycolloct_bottom.setOnClickListener(onCollectClick);
                        }
                    }
                }else {//其他情况
                    // Outside flagtype 2, only the cancel-collect button is shown, whatever
                    // isCollect returns, and the add-collect button's visibility is left as it
                    // was.
                    rel_recrucolloct_bottom.setVisibility(View.VISIBLE);
                    rel_recrucolloct_bottom.setTag(content);
                    if(onCancleClick!=null){
                        rel_recrucolloct_bottom.setOnClickListener(onCancleClick);
                    }
                }
                //投递按钮
                if(onSentClick!=null){
                    // Clicks on the send button go to onSentClick even for entries already applied
                    // to; only its text, background, text color and icon show the applied state.
                    rel_sent.setOnClickListener(onSentClick);
                }
                rel_sent.setTag(content);
                // isApply chooses between the grey already-sent style and the blue send-now style.
                // Both branches set all four properties, so a rebind fully overwrites the previous
                // state.
                if(content.isApply()){//已投递
                    tv_sent.setText("已投简历");
                    rel_sent.setBackgroundResource(R.drawable.common_round_recru_sent_bg_grey);
                    tv_sent.setTextColor(resources.getColor(R.color.div_gray));
                    ic_recru_sent.setImageResource(R.mipmap.icon_rec_sent_normal);
                }else{//未投递
                    tv_sent.setText("立即投递");
                    rel_sent.setBackgroundResource(R.drawable.common_round_recru_sent_bg_bule);
                    tv_sent.setTextColor(resources.getColor(R.color.white));
                    ic_recru_sent.setImageResource(R.mipmap.icon_rec_sent);
                }
                //岗位名称
                tv_post_name.setText(content.getJobname());
                //参考月薪
                tv_monthly_pay.setText(content.getSalary()+"/月");
                //公司名称
                tv_compan_name.setText(content.getCom_name());
                //岗位所需要的：工作性质|经验要求
                String postStr=content.getJob_nature();
                // The experience requirement is appended after a bar only when present: nature 全职
                // with experience 3年 gives 全职|3年, and with empty experience just 全职.
                if(!TextUtils.isEmpty(content.getJob_exp())){
                    postStr=postStr+"|"+content.getJob_exp();
                }
                tv_pos_site.setText(postStr);
                //更新时间
                tv_publishtime.setText(content.getLastupdateTime());
            }
        }
        /**
         * Deliver-style binding for flagtype 3. It shows the deliver bottom row and toggles
         * cancel-collect versus collect by isCollect, but has none of the send-button handling
         * that setList does.
         */
        public void setListdeliver(Context context, Recruitment content) {
            tb_deliver_bottom.setVisibility(View.VISIBLE);
            if(content.isCollect()){//已收藏：取消收藏
                rel_canclecolloct_bottom.setVisibility(View.VISIBLE);
                rel_collct.setVisibility(View.GONE);
                rel_canclecolloct_bottom.setTag(content);
                if(onCancleClick!=null){
                    rel_canclecolloct_bottom.setOnClickListener(onCancleClick);
                }

            }else{
                rel_collct.setVisibility(View.VISIBLE);
                rel_canclecolloct_bottom.setVisibility(View.GONE);
                rel_collct.setTag(content);
                if(onCollectClick!=null){
                    rel_collct.setOnClickListener(onCollectClick);
                }
            }


            //岗位名称
            tv_post_name.setText(content.getJobname());
            //参考月薪
            tv_monthly_pay.setText(content.getSalary()+"/月");
            //公司名称
            tv_compan_name.setText(content.getCom_name());
            //岗位所需要的：工作性质|经验要求
            String postStr=content.getJob_nature();
            if(!TextUtils.isEmpty(content.getJob_exp())){
                postStr=postStr+"|"+content.getJob_exp();
            }
            tv_pos_site.setText(postStr);
            //更新时间
            tv_publishtime.setText(content.getLastupdateTime());
        }
        /**
         * Injection binds the annotated fields to views inside itemView, and every setList and
         * setListdeliver call depends on it having run.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
    /**
     * Reads the Recruitment that onBindViewHolder stored as the item view's tag and opens its
     * company detail; a view without a tag does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Recruitment contents = (Recruitment) v.getTag();
            if(contents!=null){
                OpenHandler.openRecruitCompanyDetail(v.getContext(),contents);
            }
        }
    };
}
