/*
 * Supplies an AdapterView with up to four column cells, each showing a column's name and an image
 * loaded through GlideUtils. setListNewsColunm stores the backing list, getCount caps how many
 * cells are requested, and getView inflates or reuses a cell whose ViewHolder fields are filled by
 * xUtils view injection.
 */
package com.torvevo.taiwanwang.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsColunmGridBgAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Cell count returned once the list holds more than four items; the comparison in getCount
     * uses a literal 4, independent of this field's value.
     */
    public int fixNum = 4;
    private LayoutInflater mInflater;
    private List<Column> listNewsColunm;

    public NewsColunmGridBgAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given reference and does not call notifyDataSetChanged, so the grid shows the new
     * list only after its next notify or layout pass.
     */
    public void setListNewsColunm(List<Column> listNewsColunm) {
        this.listNewsColunm = listNewsColunm;
    }

    @Override
    public int getCount() {
        // Example with the default fixNum: 6 columns give 4 cells, 3 give 3, and a null list gives
        // 0.
        if (listNewsColunm == null)
            return 0;
        if (listNewsColunm.size() > 4)
            return fixNum;
        return listNewsColunm.size();
    }

    @Override
    public Object getItem(int position) {
        return listNewsColunm != null ? listNewsColunm.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell already carries its injected holder as its tag, so injection runs only
        // when a new cell is inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.find_gridview_item_news,
                    null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Column column = listNewsColunm.get(position);
        // A null entry skips binding, leaving a reused cell with the title and image it showed
        // before.
        if (column != null) {
            holder.title.setText(column.getName());
            GlideUtils.loaderImageColunm(mContext, column.getColumn_img(),
                    holder.ivImage);
        }
        return convertView;
    }

    public class ViewHolder {
        @ViewInject(R.id.iv_find_channel_icon)
        private ImageView ivImage;
        @ViewInject(R.id.tv_find_channel_title)
        private TextView title;
    }
}
