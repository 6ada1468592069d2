/*
 * Binds a list of Recruitment records to ListView rows. Each row inflates one layout and caches
 * its views in a ViewHolder stored as the row's tag. The list is handed in by setContentList and
 * kept by reference, so clearData also empties the caller's list. getView chooses a fill mode from
 * the flag given to the constructor: setData shows company, job name with province, salary and
 * update time, while setDataSimilar shows job title, company, a salary range, location, education
 * and experience. Fields whose text is empty are set to GONE so the row collapses around them.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述:首页列表适配器
 */
public class RecruitHomeItemListAdapter extends BaseAdapter {

    private List<Recruitment> mList;
    private Context mContext;
    /**
     * When true, getView fills rows through setDataSimilar instead of setData; only the
     * two-argument constructor can set it.
     */
    boolean flagSimilar = false;
    private LayoutInflater mInflater;

    public RecruitHomeItemListAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    public RecruitHomeItemListAdapter(Context context, boolean isSimilar) {
        this.mContext = context;
        this.flagSimilar = isSimilar;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    public void setContentList(List<Recruitment> saveList) {
        // Stores the caller's reference rather than a copy; nothing here calls
        // notifyDataSetChanged, so the caller must do so after swapping lists.
        this.mList = saveList;
    }

    public void clearData() {
        // Clears the shared list in place, which also empties the list the caller passed in; with
        // no list set it does nothing.
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return this.mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list is set; an out-of-range position still throws from List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever items shift.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on mList being set, which holds whenever getCount is above zero and rows are
        // requested.
        Recruitment content = mList.get(position);
        // 使用自定义的Holder作为ListItem View的Tag
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as tag, so inflation and view lookup run
        // only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_recruitment_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites the holder's fields, so a recycled row never keeps text from its
        // previous item.
        if (flagSimilar) {
            viewHolder.setDataSimilar(content);
        } else viewHolder.setData(content);

        return convertView;
    }

    public static class ViewHolder {
        @ViewInject(R.id.tv_companyname)
        private TextView title;
        @ViewInject(R.id.tv_pos_site)
        private TextView posname_site;
        @ViewInject(R.id.tv_monthly_pay)
        private TextView tv_monthly_pay;
        @ViewInject(R.id.tv_publishtime)
        private TextView tv_publishtime;
        @ViewInject(R.id.lineanr_top)
        private RelativeLayout lineanr_top;
        @ViewInject(R.id.tv_location)
        private TextView tv_location;
        @ViewInject(R.id.tv_education_bg)
        private TextView tv_education_bg;
        @ViewInject(R.id.tv_working_hours)
        private TextView tv_working_hours;
        @ViewInject(R.id.tb_show_relinfo)
        private TableRow tb_show_relinfo;
        public Recruitment recruitment;

        ViewHolder(View convertView) {
            x.view().inject(this, convertView);
        }

        public void setData(Recruitment content) {
            recruitment = content;
            title.setText(content.getCom_name());
            // Example: name "Cook" with province "Taipei" becomes "Cook[Taipei]"; with no province
            // the name is shown alone, and the view is hidden when the result is empty.
            String strname_site = content.getName();
            if (!TextUtils.isEmpty(content.getJob_provice())) {
                strname_site =strname_site+ "["+content.getJob_provice();
                strname_site += "]";
            }
            if (!TextUtils.isEmpty(strname_site)) {
                posname_site.setText(strname_site);
                posname_site.setVisibility(View.VISIBLE);
            } else
                posname_site.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(content.getSalary())) {
                tv_monthly_pay.setText(content.getSalary());
                tv_monthly_pay.setVisibility(View.VISIBLE);
            } else
                tv_monthly_pay.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(content.getLastupdateTime())) {
                tv_publishtime.setText(content.getLastupdateTime());
                tv_publishtime.setVisibility(View.VISIBLE);
            } else
                tv_publishtime.setVisibility(View.GONE);
        }

        public void setDataSimilar(Recruitment content) {
            tb_show_relinfo.setVisibility(View.GONE);
            tb_show_relinfo.setVisibility(View.VISIBLE);
            recruitment = content;
            title.setText(content.getJobname());
            posname_site.setText(content.getCom_name());
            // Builds the range from the min and max fields, so 5 and 8 give "5K-8K/月"; this text
            // is always set, with no empty check.
            String mSalary = content.getMinsalary() + "K-" + content.getMaxsalary() + "K/月";
            tv_monthly_pay.setText(mSalary);
            // In this mode the update time is always hidden.
            tv_publishtime.setVisibility(View.GONE);
            // Location, education and experience follow the same rule: shown when their text is
            // non-empty, otherwise GONE so a reused row shows nothing stale.
            if (!TextUtils.isEmpty(content.getJob_city_two())) {
                tv_location.setText(content.getJob_city_two());
                tv_location.setVisibility(View.VISIBLE);
            } else
                tv_location.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content.getJob_edu())) {
                tv_education_bg.setText(content.getJob_edu());
                tv_education_bg.setVisibility(View.VISIBLE);
            } else
                tv_education_bg.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(content.getJob_exp())) {
                tv_working_hours.setText(content.getJob_exp());
                tv_working_hours.setVisibility(View.VISIBLE);
            } else
                tv_working_hours.setVisibility(View.GONE);
        }
    }
}
