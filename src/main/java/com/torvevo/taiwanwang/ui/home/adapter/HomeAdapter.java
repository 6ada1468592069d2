/*
 * Feeds a RecyclerView with one row per Column and picks each row's layout from the column's
 * template style or style number. getItemViewType produces a small integer, and onCreateViewHolder
 * maps it to one of three holders. onBindViewHolder recomputes the same integer so it can cast the
 * holder and hand it the column's data. The column list, label listener and context are shared
 * state set from outside, and no rows appear until setColumns has supplied a list.
 */
package com.torvevo.taiwanwang.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.viewholder.HomeChannelViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeSectionViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.TopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private View.OnClickListener labelListener;
    private List<Column> columns;
    private Context context;

    /**
     * Stores the caller's list as it is and replaces null with an empty list, so later get calls
     * always find a list; nothing here refreshes the RecyclerView.
     */
    public void setColumns(List<Column> mcolumns) {
        this.columns = mcolumns;
        if (columns == null) {
            columns = new ArrayList<>();
        }
    }


    public HomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 1 gives the top recommendation carousel and 9 the channel pager. Every other value,
        // including the 8 returned for non-recommendation template styles, gives the titled
        // section layout.
        switch (viewType) {
            case 1:
                //顶部推荐
                viewHolder = new TopViewHolder(inflater.inflate(R.layout.base_top_recommend_layout, null), context);
                break;
            case 9:
                //频道栏目viewpager
                viewHolder = new HomeChannelViewHolder(inflater.inflate(R.layout.home_column_viewpager, null));
                break;
            default:
                //标题样式
                viewHolder = new HomeSectionViewHolder(inflater.inflate(R.layout.home_section_simple_title_red, null));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeping the holder out of the recycled pool means rows that scroll back into view get
        // newly built holders rather than reused ones.
        if (holder != null)
            holder.setIsRecyclable(false);
        // The type is recomputed from the same column, so the casts below match what
        // onCreateViewHolder built for this position.
        int viewType = getItemViewType(position);

        Column column = columns.get(position);
        List<Content> contents = column.getContents();
        switch (viewType) {
            case 1:
                TopViewHolder topViewHolder = (TopViewHolder) holder;
                topViewHolder.setup(contents);
                break;
            //频道栏目viewPager
            case 9:
                // The channel pager gets only the label listener and the context; neither the
                // column nor its contents is passed to it.
                HomeChannelViewHolder homeColumnViewHolder = (HomeChannelViewHolder) holder;
                homeColumnViewHolder.setLabelListener(labelListener);
                homeColumnViewHolder.setContext(context);
                break;
            default:
                HomeSectionViewHolder homeSectionViewHolder = (HomeSectionViewHolder) holder;
                homeSectionViewHolder.setColumn(context, column);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setColumns has run.
        return columns != null ? columns.size() : 0;
    }

    @Override

    public int getItemViewType(int position) {
        if (columns == null) {
            return 0;
        }
        Column column = columns.get(position);
        // Template style takes precedence over the column's own style number. A template whose
        // style maps to HOME_ROCOMMED yields 1, and any other template yields 8. A column with no
        // template and getStyle() of 9 yields 9, which is the only path to the channel pager.
        if (column.getTemplateStyle() != null) {
            int typeTheme = StyleType.typeTheme(column.getTemplateStyle().getStyle());
            switch (typeTheme) {
                case StyleType.HOME_ROCOMMED:
                    return 1;
            }
            return 8;
        } else {
            return column.getStyle();
        }
    }

    /**
     * Read only when a type-9 row binds, so setting it later does not reach holders that are
     * already bound.
     */
    public void setLabelListener(View.OnClickListener labelListener) {
        this.labelListener = labelListener;
    }
}
