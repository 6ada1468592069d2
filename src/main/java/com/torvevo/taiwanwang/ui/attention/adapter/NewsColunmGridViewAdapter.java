/*
 * Feeds the sub-column GridView in the column screen's header and shows at most fixNum cells.
 * Cells are reused through a ViewHolder kept in each view's tag. Setting the list does not notify
 * the grid, so the caller must call notifyDataSetChanged afterwards.
 */
package com.torvevo.taiwanwang.ui.attention.adapter;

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

public class NewsColunmGridViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<Column> listNewsColunm;
    /**
     * The cell count used only when the list holds more than 4 columns.
     */
    public int fixNum = 4;

    public NewsColunmGridViewAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListNewsColunm(List<Column> listNewsColunm) {
        this.listNewsColunm = listNewsColunm;
    }

    @Override
    public int getCount() {
        // For example, 7 columns give fixNum (4) cells, 3 columns give 3 cells, and no list gives
        // 0.
        return listNewsColunm == null ? 0 : listNewsColunm.size() > 4 ? fixNum : listNewsColunm.size();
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
        ViewHolder viewHolder;
        // A new view is inflated and injected once, with its holder stored in the tag; a recycled
        // view just gets its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.find_gridview_item, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Column mColumn = listNewsColunm.get(position);
        // A null entry keeps whatever text and image the reused cell already showed.
        if (mColumn != null) {
            viewHolder.title.setText(mColumn.getName());
            GlideUtils.loaderImageColunm(mContext, mColumn.getColumn_img(), viewHolder.ivImage);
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
