/*
 * Binds a list of Column objects to RecyclerView cells, each showing a name and an icon. One
 * shared click listener reads the Column stored in the tapped cell's tag. It opens a column list
 * when the column has sub-columns, and a plain news list otherwise. setListNewsColunm only swaps
 * the list, so the caller must notify the adapter afterwards.
 */
package com.torvevo.taiwanwang.ui.attention.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ColunmGridRecViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;

    private List<Column> listNewsColunm;

    public void setListNewsColunm(List<Column> listNewsColunm) {
        this.listNewsColunm = listNewsColunm;
    }

    public ColunmGridRecViewAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.find_grid_clunms_news_item, parent, false);
        return new ColumGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Column mColumn = getItem(position);
        if (holder != null) {
            // Every holder is marked non-recyclable, so the RecyclerView does not reuse these
            // cells.
            holder.setIsRecyclable(false);
        }
        if (holder != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
        // The tag carries the bound Column to the shared onClickListener.
        holder.itemView.setTag(mColumn);
        if (holder instanceof ColumGridViewHolder) {
            ((ColumGridViewHolder) holder).setContent(mColumn, mContext);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return listNewsColunm == null ? 0 : listNewsColunm.size();
    }

    public Column getItem(int position) {
        return listNewsColunm != null ? listNewsColunm.get(position) : null;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Column mColumn = (Column) v.getTag();
            // Columns with sub-columns open through openAttenColunmNewsList with the flag true;
            // all others open as a news list.
            if (mColumn.isExistSubcolumn())
                OpenHandler.openAttenColunmNewsList(v.getContext(), mColumn.getName(),
                        mColumn.getId(), true);
            else
                OpenHandler.openAttenNewsList(v.getContext(), mColumn.getName(),
                        mColumn.getId());
        }
    };

    public class ColumGridViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.iv_find_channel_icon)
        private ImageView ivImage;

        @ViewInject(R.id.tv_find_channel_title)
        private TextView title;

        public ColumGridViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from the item view.
            x.view().inject(this, itemView);
        }

        public void setContent(Column data, Context mContext) {
            // A null column leaves the cell's text and image untouched.
            if (data != null) {
                title.setText(data.getName());
                GlideUtils.loaderImageColunm(mContext, data.getColumn_img(), ivImage);
            }
        }

    }


}
