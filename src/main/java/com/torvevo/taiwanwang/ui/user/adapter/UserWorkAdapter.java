/*
 * Binds a user's application-form entries into cards showing a trimmed title, up to three
 * pictures, the activity name, time and status badge, and the form's review status with a support
 * count. The list is set by setApplyFormList and can be emptied by removeApplyFormList, and
 * getItem supplies the entry for each bound position. Picture views are sized once when a holder
 * is created. Picture and title visibility is set on every bind so that recycled holders don't
 * keep an earlier row's layout.
 */
package com.torvevo.taiwanwang.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.ApplyFormListItem;
import com.torvevo.taiwanwang.ui.huodong.bean.PicObj;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.List;

public class UserWorkAdapter extends RecyclerView.Adapter<UserWorkAdapter.MyViewHolder> implements ImageLoaderInterface {
    /**
     * Kept by reference, so removeApplyFormList empties the caller's list too.
     */
    private List<ApplyFormListItem> applyFormList;
    private Context context;

    public UserWorkAdapter(Context context) {
        this.context = context;
    }

    public ApplyFormListItem getItem(int position) {
        // Out-of-range positions give null; the list must have been set first.
        return position >= 0 && position < applyFormList.size() ? applyFormList.get(position) : null;
    }

    public void setApplyFormList(List<ApplyFormListItem> applyFormList) {
        this.applyFormList = applyFormList;
    }

    /**
     * Clears in place without notifying the RecyclerView, so the caller must refresh the view
     * afterwards.
     */
    public void removeApplyFormList() {
        if (applyFormList != null && applyFormList.size() > 0) {
            applyFormList.clear();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item the parent's layout
        // params without adding it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userwork, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Each picture's height is a quarter of the parent width less 20 px, in integer math, so a
        // 1080 px parent gives 1060 / 4 = 265; the width is read at the moment the holder is
        // created.
        holder.joinlist_pic1.getLayoutParams().height = (parent.getWidth() - 20) / 4 * 1;
        holder.joinlist_pic2.getLayoutParams().height = (parent.getWidth() - 20) / 4 * 1;
        holder.joinlist_pic3.getLayoutParams().height = (parent.getWidth() - 20) / 4 * 1;
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ApplyFormListItem applyFormListItem = getItem(position);
        if (applyFormListItem != null) {
            // A title that is empty after trimming hides the title view below.
            String joinlistTitle = applyFormListItem.getApplyFormTitle().trim();
            List<PicObj> pictures = applyFormListItem.getPictures();
            // Throws if getPictures returns null. Only the first three pictures are shown; with
            // four or more, the last branch below shows the first three.
            int picCount = pictures.size();
            if (picCount == 0) {
                // Hiding the container covers all three pictures, so their own visibility is left
                // as it was.
                holder.joinlist_pics.setVisibility(View.GONE);
            } else if (picCount == 1) {
                holder.joinlist_pics.setVisibility(View.VISIBLE);
                holder.joinlist_pic1.setVisibility(View.VISIBLE);
                // hide views that a recycled holder may still show
                holder.joinlist_pic2.setVisibility(View.GONE);
                holder.joinlist_pic3.setVisibility(View.GONE);
                imageLoader.displayImage(pictures.get(0).getUrl(), holder.joinlist_pic1, options);
            } else if (picCount == 2) {
                holder.joinlist_pics.setVisibility(View.VISIBLE);
                holder.joinlist_pic1.setVisibility(View.VISIBLE);
                holder.joinlist_pic2.setVisibility(View.VISIBLE);
                holder.joinlist_pic3.setVisibility(View.GONE);
                imageLoader.displayImage(pictures.get(0).getUrl(), holder.joinlist_pic1, options);
                imageLoader.displayImage(pictures.get(1).getUrl(), holder.joinlist_pic2, options);
            } else if (picCount >= 3) {
                holder.joinlist_pics.setVisibility(View.VISIBLE);
                holder.joinlist_pic1.setVisibility(View.VISIBLE);
                holder.joinlist_pic2.setVisibility(View.VISIBLE);
                holder.joinlist_pic3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(pictures.get(0).getUrl(), holder.joinlist_pic1, options);
                imageLoader.displayImage(pictures.get(1).getUrl(), holder.joinlist_pic2, options);
                imageLoader.displayImage(pictures.get(2).getUrl(), holder.joinlist_pic3, options);
            }
            if (joinlistTitle.length() == 0) {
                holder.joinlist_title.setVisibility(View.GONE);
            } else {
                holder.joinlist_title.setVisibility(View.VISIBLE);
                holder.joinlist_title.setText(joinlistTitle);
            }
            String joinlistactname = applyFormListItem.getActivityName();
            String joinlistacttime = applyFormListItem.getActivityTime();
            String joinlistactstatus = applyFormListItem.getActivityStatus();
            // The review status is an int while the activity status is a string, so they are
            // compared differently below.
            int joinlistworkstatus = applyFormListItem.getApplyFormStatus();
            holder.joinlist_actname.setText(joinlistactname);
            holder.joinlist_acttime.setText(joinlistacttime);
            // The activity status "2" shows the in-progress badge and "3" shows the ended badge.
            if ("2".equals(joinlistactstatus)) {
                holder.joinlist_actstatus.setBackgroundResource(R.drawable.shape_userwork_actstatus);
                holder.joinlist_actstatus.setText("正在进行");
            } else if ("3".equals(joinlistactstatus)) {
                holder.joinlist_actstatus.setBackgroundResource(R.drawable.shape_userwork_actstatus_over);
                holder.joinlist_actstatus.setText("活动结束");
            } else {
                // Any other value only shows a toast; the badge keeps whatever a recycled holder
                // last showed.
                ToastUtils.showToast("返回的活动状态值不符合接口文档规范");
            }
            // Review status 0 is pending, 1 approved and 2 rejected, and the support count row
            // shows only for approved forms, so a count of 5 shows "5". Other values leave the
            // status and count views as a recycled holder left them.
            if (joinlistworkstatus == 0) {
                holder.joinlist_workstatus.setText("审核中");
                // Each status also sets its own text colour from resources.
                holder.joinlist_workstatus.setTextColor(context.getResources().getColor(R.color.purple_workchecking));
                holder.zan_count_ll.setVisibility(View.GONE);
            } else if (1 == joinlistworkstatus) {
                holder.joinlist_workstatus.setText("已通过");
                holder.joinlist_workstatus.setTextColor(context.getResources().getColor(R.color.yellow));
                holder.zan_count_ll.setVisibility(View.VISIBLE);
                // Concatenating with an empty string converts the count to text.
                holder.zan_count_tv.setText(applyFormListItem.getSupportCount()+"");
            } else if (2 == joinlistworkstatus) {
                holder.joinlist_workstatus.setText("未通过");
                holder.joinlist_workstatus.setTextColor(context.getResources().getColor(R.color.blue_workdeny));
                holder.zan_count_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until a list is set.
        return applyFormList != null ? applyFormList.size() : 0;
    }

    /**
     * Holds references to the card's views, looked up once per holder so that binds don't search
     * the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView joinlist_title;
        LinearLayout joinlist_pics;
        ImageView joinlist_pic1;
        ImageView joinlist_pic2;
        ImageView joinlist_pic3;
        TextView joinlist_actname;
        TextView joinlist_acttime;
        TextView joinlist_actstatus;
        TextView joinlist_workstatus;
        LinearLayout zan_count_ll;
        TextView zan_count_tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            joinlist_title = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_title);
            joinlist_pics = (LinearLayout) itemView.findViewById(R.id.item_huodong_joinlist_pics);
            joinlist_pic1 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic1);
            joinlist_pic2 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic2);
            joinlist_pic3 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic3);
            joinlist_actname = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_useractname);
            joinlist_acttime = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_activitytime);
            joinlist_actstatus = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_activitystatus);
            joinlist_workstatus = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_workstatus);
            zan_count_ll = (LinearLayout) itemView.findViewById(R.id.zan_count_userwork_ll);
            zan_count_tv = (TextView) itemView.findViewById(R.id.zan_count_userwork_tv);
        }
    }
}
