/*
 * Binds a titled section whose body is a nested vertical list of the column's contents. Each bind
 * builds a fresh NewsListAdapter and swaps in a matching divider. When theme_style is 1 it shows a
 * "more" button that opens SpecialMoreListActivity for the column. setCountId supplies the id sent
 * with that launch, and the value is read when the button is clicked, not when the section is
 * bound.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.ui.news.adapter.NewsListAdapter;
import com.torvevo.taiwanwang.ui.special.SpecialMoreListActivity;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpecialSectionViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = SpecialSectionViewHolder.class.getSimpleName();

    @ViewInject(R.id.home_section_recycler_view)
    public RecyclerView recyclerView;
    @ViewInject(R.id.home_section_column_name)
    private TextView columnName;
    @ViewInject(R.id.tv_more)
    private ImageView tv_more;

    /**
     * Sent as the "countID" extra when the more button is clicked; it stays 0 until setCountId is
     * called.
     */
    private int countId;

    /**
     * Kept so the next bind can remove it from the recycled RecyclerView before adding a new one.
     */
    private RecyclerView.ItemDecoration divider;

    public SpecialSectionViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setColumn(final Context context, final Column column, int theme_style, ColumnTemplateStyleData columnTemplateStyleData) {
        if (column != null) {

            columnName.setText(column.getName());

            // 设置垂直的列表
            recyclerView.setPadding(12, 0, 12, 0);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // The adapter also acts as the divider's visibility and margin provider, so the
            // divider follows its rows.
            final NewsListAdapter adapter = new NewsListAdapter(context);
            // The previous bind's divider is removed before the new one is added, so a recycled
            // holder keeps a single divider.
            recyclerView.removeItemDecoration(divider);
            divider = new HorizontalDividerItemDecoration.Builder(context)
                    .visibilityProvider(adapter)
                    .marginProvider(adapter)
                    .build();
            recyclerView.addItemDecoration(divider);
            if (columnTemplateStyleData != null) {
                adapter.setTemplateStyle(columnTemplateStyleData);
            }
            // Only style 1 exposes the more button; any other value hides it, so a recycled holder
            // does not keep a stale button.
            if (theme_style == 1) {
                tv_more.setVisibility(View.VISIBLE);
                // The column is stored on the view and read back in onClick, so the click opens
                // whichever column was bound last.
                tv_more.setTag(column);
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Column column = (Column) v.getTag();
                        if (column != null) {
                            Intent intent = new Intent(context, SpecialMoreListActivity.class);
                            // countId is read from the field at click time.
                            intent.putExtra("countID", countId);
                            intent.putExtra("column", column);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                tv_more.setVisibility(View.GONE);
            }
            // Contents are added before the adapter is attached, and notifyDataSetChanged then
            // forces a full redraw.
            adapter.addContents(column.getContents());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

}
