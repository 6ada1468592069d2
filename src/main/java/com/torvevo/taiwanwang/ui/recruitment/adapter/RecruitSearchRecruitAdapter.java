/*
 * Lists searched jobs as RecyclerView rows with a checkbox, and tracks which Recruitment items are
 * selected. A row is checked when selectedItemRecSet contains its item, so selection depends on
 * Recruitment.equals. Each checkbox carries its Recruitment as tag and the listener from
 * setOnClickSelect, so the caller can update the selected list. setIfNoCleanEdite(true) empties
 * that list and redraws. The job list is replaced by setFormList, extended by setFormListAdd or
 * addItemActVote, and emptied by removeApplyFormList.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：【我要求职】【查询岗位】
 */
public class RecruitSearchRecruitAdapter extends RecyclerView.Adapter<RecruitSearchRecruitAdapter.MyViewHolder> implements ImageLoaderInterface {
    private LayoutInflater inflater;
    private Context context;
    private List<Recruitment> recruitments = new ArrayList<>();

    /**
     * May be replaced by the caller's list, in which case clearing in setIfNoCleanEdite empties
     * that list too.
     */
    private List<Recruitment> selectedItemRecSet = new ArrayList<>();////记录选中项

    private boolean ifNoCleanEdite = false;

    public void setSelectedItemRecSet(List<Recruitment> selectedItemRecSet) {
        this.selectedItemRecSet = selectedItemRecSet;
    }

    /**
     * Only true clears the selection and redraws; false just stores the flag.
     */
    public void setIfNoCleanEdite(boolean ifIsEdite) {
        this.ifNoCleanEdite = ifIsEdite;
        if (ifNoCleanEdite) {
            if (selectedItemRecSet != null)
                selectedItemRecSet.clear();
            notifyDataSetChanged();
        }
    }

    private CompoundButton.OnCheckedChangeListener onClickSelect;

    public void setOnClickSelect(CompoundButton.OnCheckedChangeListener onClickSelect) {
        this.onClickSelect = onClickSelect;
    }

    private View.OnTouchListener onTouchCheckbox;

    public void setOnTouchCheckbox(View.OnTouchListener onTouchCheckbox) {
        this.onTouchCheckbox = onTouchCheckbox;
    }


    public RecruitSearchRecruitAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 构造函数
     */
    public RecruitSearchRecruitAdapter(Context context, int itemType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    //获取某条具体类型
    public Recruitment getItem(int position) {
        // Positions outside the list, such as -1 or the list size, give null instead of throwing.
        return (position < 0 || position >= recruitments.size()) ? null : recruitments.get(position);
    }

    public void setFormList(List<Recruitment> recruitments) {
        this.recruitments = recruitments;
    }

    /**
     * Creates the list if none is set and appends to it; null input is ignored and no redraw is
     * requested.
     */
    public void setFormListAdd(List<Recruitment> recruitments) {
        if (this.recruitments == null)
            this.recruitments = new ArrayList<Recruitment>();
        if (recruitments != null)
            this.recruitments.addAll(recruitments);
    }

    public void removeApplyFormList() {
        if (recruitments != null && recruitments.size() > 0)
            recruitments.clear();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_recruitment_list_item_search, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (holder != null) {
            if (holder != null)
                holder.setIsRecyclable(false);
            if (recruitments != null && recruitments.size() != 0) {
                if (holder instanceof MyViewHolder) {
                    MyViewHolder mHolder = holder;
                    Recruitment a_item = getItem(position);
                    mHolder.itemView.setTag(a_item);
                    mHolder.setList(context, a_item);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return recruitments != null ? recruitments.size() : 0;
    }


    /**
     * 新增一个元素
     */
    public void addItemActVote(Recruitment opItemVote) {
        // Skips items already present by equals; only an actual addition triggers a redraw.
        if (!recruitments.contains(opItemVote)) {
            recruitments.add(opItemVote);
            notifyDataSetChanged();
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_companyname)
        private TextView tvname;
        @ViewInject(R.id.tv_monthly_pay)
        private TextView tv_monthly_pay;
        @ViewInject(R.id.cb_jobs)
        private CheckBox cb_choice;
        @ViewInject(R.id.tv_pos_site)
        private TextView tv_pos_site;
        @ViewInject(R.id.tv_publishtime)
        private TextView tv_publishtime;

        public MyViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        public void setList(Context context, Recruitment applyListItem) {
            if (applyListItem != null) {
                if (null != selectedItemRecSet) {
                    // Checked state comes from membership in selectedItemRecSet, so a redraw
                    // reflects changes the caller made to that list.
                    if (selectedItemRecSet.contains(applyListItem)) {
                        cb_choice.setChecked(true);
                    } else cb_choice.setChecked(false);
                } else
                    cb_choice.setChecked(false);

                cb_choice.setVisibility(View.VISIBLE);
                // The tag lets the checked-change listener find the Recruitment from the
                // CompoundButton it receives.
                cb_choice.setTag(applyListItem);
                if (null != onClickSelect)
                    cb_choice.setOnCheckedChangeListener(onClickSelect);
                tvname.setText(applyListItem.getJobname());
                tv_monthly_pay.setText(applyListItem.getSalary());
                // Example: "Taipei" with third level "Xinyi" gives "Taipei/Xinyi"; with no third
                // level only the second-level city is shown.
                String poisite = applyListItem.getJob_city_two();
                if (!TextUtils.isEmpty(applyListItem.getJob_city_three()))
                    poisite += "/" + applyListItem.getJob_city_three();
                tv_pos_site.setText(poisite);
                tv_publishtime.setText(applyListItem.getLastupdate());
            }
        }
    }
}
