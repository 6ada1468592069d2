/*
 * Shows recruitment entries in a RecyclerView, each row holding an image and a nested MyListView
 * of jobs. onBindViewHolder tags the row with its Recruitment and passes it to ViewHolder.setList.
 * setList fills the nested list with a RecruitHomeItemListAdapter in default mode. A row click
 * goes to the listener from setOnClickItem, or, when none is set, to a listener that toasts the
 * activity id read from the row tag. A click on a nested job opens its company detail through
 * OpenHandler.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.view.MyListView;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecruitHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
    /**
     * Starts empty so getItemCount is zero before setChannelList; setChannelList swaps in the
     * caller's list by reference and may pass null, which getItemCount treats as empty.
     */
    List<Recruitment> channelList = new ArrayList<Recruitment>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * onCreateViewHolder applies it only to rows created after it is set, but onBindViewHolder
     * re-reads it on every bind.
     */
    public void setOnClickItem(View.OnClickListener onClickItem) {
        this.onClickItem = onClickItem;
    }

    private View.OnClickListener onClickItem;  //条目点击接口

    public RecruitHomeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setChannelList(List<Recruitment> channelList) {
        this.channelList = channelList;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params declared on the row layout's root.
        View view = inflater.inflate(R.layout.activity_recruitment_list_imageitem, null);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        if (null != onClickItem)
            view.setOnClickListener(onClickItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null or empty list nothing is bound.
        if (holder != null && channelList != null && channelList.size() != 0) {
            if (null != holder)
                holder.itemView.setOnClickListener(null != onClickItem ? onClickItem : onClickListener);
            if (holder instanceof ViewHolder) {
                ViewHolder mHolder = ((ViewHolder) holder);
                Recruitment a_item = channelList.get(position);
                // The tag lets click listeners recover the Recruitment from the clicked view.
                mHolder.itemView.setTag(a_item);
                mHolder.setList(context, a_item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return channelList != null ? channelList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position.
        return position;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the Recruitment that onBindViewHolder stored as the row's tag.
            Recruitment content = (Recruitment) v.getTag();
            ToastUtils.showToast("点击:" + content.getActivity_id());
        }
    };

    //点击某个具体的职位
    private AdapterView.OnItemClickListener onClickItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Works because RecruitHomeItemListAdapter stores its ViewHolder as each row's tag;
            // recruitment stays null until setData or setDataSimilar has run, hence the null
            // check.
            RecruitHomeItemListAdapter.ViewHolder viewHolder = (RecruitHomeItemListAdapter.ViewHolder) view.getTag();
            Recruitment content = viewHolder.recruitment;
            if (content != null)
                OpenHandler.openRecruitCompanyDetail(view.getContext(), content);
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.image)
        private RatioImageView image;
        @ViewInject(R.id.listview)
        private MyListView listview;

        public void setList(Context context, Recruitment content) {
            if (content != null) {
                String mUrl = "http://203.0.113.10/tw//data/upload/pimg/20170418/14992057095.PNG";
                // The nested list and the loader-based image are used only when the entry has at
                // least one job.
                if (content.getmLitsJobs() != null && content.getmLitsJobs().size() > 0) {
                    if (!TextUtils.isEmpty(mUrl))
                        imageLoader.displayImage(mUrl, image, optionsXCRex);
                    else
                        image.setBackgroundResource(R.mipmap.common_default_round_bg);
                    // Builds a new nested adapter on every bind, in default mode, so nested rows
                    // are filled by setData.
                    RecruitHomeItemListAdapter mAdapter = new RecruitHomeItemListAdapter(context);
                    mAdapter.setContentList(content.getmLitsJobs());
                    listview.setAdapter(mAdapter);
                    listview.setOnItemClickListener(onClickItemListener);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    // Without jobs the nested list is hidden, and the image goes through
                    // GlideUtils with a corner value of 8.
                    listview.setVisibility(View.GONE);
                    GlideUtils.loaderHanldeRoundImage(context, mUrl, image, 8);
                }
            }
        }
    }
}
