/*
 * Binds one home-page section: a header with the column name and a more button, plus a nested
 * vertical RecyclerView that lists the column's items through a new HomeSectionAdapter. setColumn
 * sets the visibility of the header, the more button and the divider line. It takes these from the
 * legacy style number when the column has no template style, and otherwise from the template's
 * title and more flags. It then swaps the list's item decoration and wires the more button. The
 * context saved by setColumn is read later by the click listener, so a click needs an earlier bind
 * with a non-null column.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.home.HomeColumnMoreActivity;
import com.torvevo.taiwanwang.ui.home.adapter.HomeSectionAdapter;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.view.ItemDivider;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeSectionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set on each bind with a non-null column. onClickMore uses it to start the more-activity.
     */
    private Context mContext;
    @ViewInject(R.id.home_section_recycler_view)
    public RecyclerView recyclerView;
    @ViewInject(R.id.icon)
    private ImageView icon;
    @ViewInject(R.id.home_section_column_name)
    private TextView columnName;
    @ViewInject(R.id.tv_more)
    private ImageView tvMore;
    @ViewInject(R.id.more)
    private ViewGroup columnTitleLayout;

    @ViewInject(R.id.view_line)
    private View viewLine;

    /**
     * Holds the decoration this holder added last, so the next bind can remove it. Without it,
     * each rebind of a recycled holder would stack one more divider.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    public HomeSectionViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setColumn(Context context, Column column) {
        // A null column changes nothing, so every view keeps its state from the previous bind.
        if (column != null) {
            mContext = context;
            // The icon background is only ever set here, never reset. Once set, it stays on this
            // holder for later binds.
            if(ViewUtils.isWriteThemeImgResId()){
                icon.setBackgroundResource(R.color.colorPrimary_blue);
            }
            // 样式7不显示标题和更多
            if (column.getTemplateStyle() == null) {
                if (column.getStyle() == 7) {
                    columnTitleLayout.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                } else {
                    columnTitleLayout.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    columnName.setText(column.getName());
                }
                // In the legacy path the divider line is hidden whatever the style number is.
                viewLine.setVisibility(View.GONE);
            } else {
                if (column.getTemplateStyle().isDisplayTitle()) {
                    columnTitleLayout.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.GONE);
                    columnName.setText(column.getName());
                } else {
                    columnTitleLayout.setVisibility(View.GONE);
                    viewLine.setVisibility(View.VISIBLE);
                }
                // The more flag is applied after the title flag and overrides it. For example,
                // displayTitle false with displayMore true ends with the title layout visible and
                // the line hidden, even though the name text was not set in this bind.
                if (column.getTemplateStyle().isDisplayMore()) {
                    //显示更多按钮，显示标题
                    columnTitleLayout.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.GONE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
            // The tag carries the column to the click listener, which reads it back from the view.
            tvMore.setTag(column);

            tvMore.setOnClickListener(new onClickMore());
            // A new adapter and a new layout manager are created on every bind.
            // LinearLayoutManager defaults to vertical.
            HomeSectionAdapter adapter = new HomeSectionAdapter(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (mItemDecoration != null) {
                recyclerView.removeItemDecoration(mItemDecoration);
                mItemDecoration = null;
            }
            if (column.getTemplateStyle() != null) {
                // StyleType.typeTheme maps the template's style to a theme value. If
                // flagHomeHasLine is false for that value, the list is left with no decoration at
                // all.
                int styleTemplate = StyleType.typeTheme(column.getTemplateStyle().getStyle());
                // The decoration from the previous bind is removed before a new one is added.
                if (StyleType.flagHomeHasLine(styleTemplate)) {
                    RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                            .size(1).marginProvider(adapter).build();
                    recyclerView.addItemDecoration(itemDecoration);
                    mItemDecoration = itemDecoration;
                }
            }else{
                // Without a template style, the item_divider drawable divider is always used.
                RecyclerView.ItemDecoration itemDecoration = new ItemDivider(context, R.drawable.item_divider);
                recyclerView.addItemDecoration(itemDecoration);
                mItemDecoration = itemDecoration;
            }
            // The column is handed to the adapter before the adapter is attached, so the first
            // layout already has the data.
            adapter.setColumn(column);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens HomeColumnMoreActivity with the tagged column as the "column" extra. This putExtra
     * call only compiles if Column is Serializable or Parcelable.
     */
    private class onClickMore implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Column column = (Column) v.getTag();
            // A view with no tag does nothing.
            if (column != null) {
                Intent intent = new Intent(mContext, HomeColumnMoreActivity.class);
                intent.putExtra("column", column);
                mContext.startActivity(intent);
            }
        }
    }
}
