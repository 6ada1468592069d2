/*
 * Manages a subscription screen that splits a column list into a draggable subscribed grid and a
 * plain unsubscribed grid, then renumbers and saves every column when the screen closes.
 * onViewCreated hands the two list fields to the adapters as the same objects, so subscribing,
 * unsubscribing and dragging only change those lists and then notify the adapters. An edit toggle
 * decides what a tap on the subscribed grid does: outside edit mode it opens the column, inside
 * edit mode it unsubscribes it. Each of the three exits pops the back stack, shows the main bottom
 * bar and saves: the close button, the back key, and opening a column.
 */
package com.torvevo.taiwanwang.ui.composite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.db.ColumnDao;
import com.torvevo.taiwanwang.ui.adapter.MyBaseAdapter;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.OnClickBackKeyListener;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.view.DragGridView;
import com.torvevo.taiwanwang.view.FontFitTextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_subscribe)
public class SubscribeFragment extends BaseFragment implements OnClickBackKeyListener {

    public static final int minimum_sub_column_count = 1;

    @ViewInject(R.id.sub_grid)
    private DragGridView subGrid;

    @ViewInject(R.id.column_sub_edit)
    private TextView sub_edit;

    @ViewInject(R.id.unsub_grid)
    private GridView unsubGrid;

    /**
     * These lists are created once and afterwards only cleared and refilled. The adapters keep
     * references to these same objects, so a change here appears after the adapter's
     * notifyDataSetChanged.
     */
    private List<Column> subColumns = new ArrayList<Column>();
    private List<Column> unsubColumns = new ArrayList<Column>();
    /**
     * Supplied by the caller and only read, by separateColumns; it is never modified here.
     */
    private List<Column> allColumns;

    private ColumnDao columnDao;
    /**
     * Drives three things: the delete icons in the subscribed grid, what a tap on that grid does,
     * and whether the close button is refused.
     */
    private boolean isEdit = false;

    private SubColumnAdapter subColumnAdapter;
    private UnSubColumnAdapter unsubColumnAdapter;
    public OnSubClickListener onSubClickListener;
    /**
     * Receives the full renumbered list after each save.
     */
    private OnSubFinishListener onSubFinishListener;

    public void setOnSubClickListener(OnSubClickListener onSubClickListener) {
        this.onSubClickListener = onSubClickListener;
    }

    public void setOnSubFinishListener(OnSubFinishListener onSubFinishListener) {
        this.onSubFinishListener = onSubFinishListener;
    }

    public void setColumns(List<Column> columns) {
        this.allColumns = columns;
        // Refills the existing lists but does not notify the adapters, so calling this after the
        // view exists needs a separate refresh.
        separateColumns();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The DAO only exists after the view is created. Before that, savePreference skips the
        // database write but still calls the finish listener.
        columnDao = new ColumnDao();

        subColumnAdapter = new SubColumnAdapter(getContext());
        subColumnAdapter.setColumns(subColumns);
        subGrid.setAdapter(subColumnAdapter);
        // The same adapter doubles as the drag callback. DragGridView therefore reorders
        // subColumns through swapView and hides the dragged cell through hideView and
        // showHideView.
        subGrid.setOnDragItemListener(subColumnAdapter);
        subGrid.setOnItemClickListener(new OnSubItemClickListener());
        subColumnAdapter.notifyDataSetChanged();

        unsubColumnAdapter = new UnSubColumnAdapter(getContext());
        unsubColumnAdapter.setColumns(unsubColumns);
        unsubGrid.setAdapter(unsubColumnAdapter);
        unsubGrid.setOnItemClickListener(new OnUnsubItemClickListener());
        unsubColumnAdapter.notifyDataSetChanged();
    }

    private boolean isEmptyList(List<?> list) {
        return null == list || list.isEmpty();
    }

    /**
     * 将订阅栏目与未订阅栏目分开
     */
    private void separateColumns() {
        // A null or empty input leaves both lists unchanged, so any earlier split is kept.
        if (!isEmptyList(allColumns)) {
            subColumns.clear();
            unsubColumns.clear();
            for (int i = 0; i < allColumns.size(); i++) {
                Column column = allColumns.get(i);
                // A column is subscribed if either its user flag or its default flag is set. For
                // example, user=false with default=true goes to subColumns; a column with both
                // flags false goes to unsubColumns.
                if (column.isUserSubscribe()) {
                    subColumns.add(column);
                } else if (column.isDefaultSubscribe()) {
                    subColumns.add(column);
                } else {
                    unsubColumns.add(column);
                }
            }
        }
    }

    /**
     * 编辑
     */
    @Event(R.id.column_sub_edit)
    private void onClickEdit(View view) {
        // The label names the action the next tap performs: 完成 (done) while editing, 编辑 (edit)
        // otherwise.
        if (isEdit) {
            sub_edit.setText("编辑");
        } else {
            sub_edit.setText("完成");
        }
        isEdit = !isEdit;
        // Only the subscribed grid is redrawn, because delete icons appear only there.
        subColumnAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭
     */
    @Event(R.id.subscribe_close)
    private void onClickClose(View view) {
        // Closing is refused while editing, so the user must leave edit mode first. The back key
        // path in onClickBackKey does not check this flag.
        if (isEdit) {
            showToast("编辑中,请点完成");
        } else {
            hideSubLayout();
        }
    }

    /**
     * 隐藏订阅界面
     */
    private void hideSubLayout() {
        // The pop happens before the save. savePreference works only on the lists, the DAO and the
        // listener, not on views.
        FragmentManager fm = getFragmentManager();
        fm.popBackStack();
        showMainBottomLayout();

        savePreference();
    }

    /**
     * 显示主页面底部栏
     */
    private void showMainBottomLayout() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showBottomLayout();
        }
    }

    @Override
    public boolean onClickBackKey() {
        // The back key is consumed only while the fragment is attached; otherwise false lets the
        // activity handle it.
        if (isAdded()) {
            hideSubLayout();
            return true;
        }
        return false;
    }

    /**
     * 保存栏目数据到数据库
     */
    private void savePreference() {
        // Sort values run from 1 to n across both lists: subscribed columns first in grid order,
        // then unsubscribed ones. For example, 3 subscribed and 2 unsubscribed columns get sorts
        // 1, 2, 3 and then 4, 5.
        List<Column> columns = new ArrayList<Column>();
        int sort = 0;

        if (!isEmptyList(subColumns)) {
            for (int i = 0; i < subColumns.size(); i++) {
                Column column = subColumns.get(i);
                column.setSort(++sort);
                columns.add(column);
            }
        }

        if (!isEmptyList(unsubColumns)) {
            for (int i = 0; i < unsubColumns.size(); i++) {
                Column column = unsubColumns.get(i);
                column.setSort(++sort);
                columns.add(column);
            }
        }

        // When both lists are empty, nothing is saved and the listener is not called.
        if (!isEmptyList(columns)) {
            if (columnDao != null) {
                columnDao.saveOrUpdate(columns);
            }
            // The listener gets one combined list, so subscription state can only be read from
            // each column's flags.
            if (onSubFinishListener != null) {
                onSubFinishListener.onSubFinish(columns);
            }
        }
    }

    private void cancleSub(Column column) {
        if (null != column) {
            // Both flags are cleared. Otherwise separateColumns would put a default-subscribed
            // column back into the subscribed list on the next split.
            column.setIsUserSubscribe(false);
            column.setIsDefaultSubscribe(false);
            // remove relies on Column equality; the column is appended at the end of the
            // unsubscribed list.
            subColumns.remove(column);
            unsubColumns.add(column);
            subColumnAdapter.notifyDataSetChanged();
            unsubColumnAdapter.notifyDataSetChanged();
        }
    }

    class OnSubItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Column column = (Column) parent.getItemAtPosition(position);
            if (isEdit) {
                // A column with an id of 0 or below has no delete icon in the adapter, and tapping
                // it in edit mode does nothing.
                if (column.getId() > 0) {
                    cancleSub(column);
                }
            } else {
                if (null != column) {
                    // Outside edit mode, a tap reports the column and then closes this screen,
                    // which also saves the current arrangement.
                    onSubClickListener.onSubClick(column);
                    hideSubLayout();
                }
            }
        }
    }

    class OnDeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The column comes from the tag that SubColumnAdapter.getView sets on the delete icon.
            Column column = (Column) v.getTag();
            cancleSub(column);
        }
    }

    class OnUnsubItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Column column = (Column) parent.getItemAtPosition(position);
            // Only the user flag is set, and the column is appended at the end of the subscribed
            // grid.
            column.setIsUserSubscribe(true);
            unsubColumns.remove(column);
            subColumns.add(column);
            subColumnAdapter.notifyDataSetChanged();
            unsubColumnAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Backs the draggable grid and changes the shared subColumns list directly whenever
     * DragGridView reports a drag event.
     */
    class SubColumnAdapter extends MyBaseAdapter implements DragGridView.onDragItemListener {
        private List<Column> columns;
        /**
         * Position of the cell being dragged, which is drawn as GONE; -1 means no cell is hidden.
         */
        private int hidePosition = -1;

        public SubColumnAdapter(Context context) {
            super(context);
        }

        public void setColumns(List<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns != null ? columns.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored, so each refresh
            // rebuilds every cell.
            View view = inflater.inflate(R.layout.base_label_item_sub, null);
            FontFitTextView textView = (FontFitTextView) view.findViewById(R.id.label);
            ImageView delete = (ImageView) view.findViewById(R.id.delete_icon);
            Column column = (Column) getItem(position);
            textView.setText(column.getName());
            if (isEdit && column.getId() > 0) {
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new OnDeleteClickListener());
            } else {
                delete.setVisibility(View.GONE);
            }
            // The tag is set even when the icon is hidden, so OnDeleteClickListener can always
            // find the column.
            delete.setTag(column);
            if (position == hidePosition) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public void hideView(int pos) {
            // Hiding goes through a full redraw, because getView decides each cell's visibility by
            // comparing its position with hidePosition.
            hidePosition = pos;
            notifyDataSetChanged();
        }

        @Override
        public void showHideView() {
            hidePosition = -1;
            notifyDataSetChanged();
        }

        @Override
        public void removeView(int pos) {
            columns.remove(pos);
            notifyDataSetChanged();
        }

        @Override
        public void swapView(int draggedPos, int destPos) {
            // 从前向后拖动，其他的item依次前移
            if (draggedPos < destPos) {
                // When moving forward, a copy is inserted just after destPos first, so the earlier
                // indices stay put; removing draggedPos then shifts the cells in between one step
                // left. Example: moving index 1 to 3 in [A,B,C,D,E] gives [A,B,C,D,B,E] and then
                // [A,C,D,B,E], with B at index 3.
                columns.add(destPos + 1, (Column) getItem(draggedPos));
                columns.remove(draggedPos);
            }
            // 从后向前拖动，其他的item依次后移
            else if (draggedPos > destPos) {
                // When moving backward, inserting at destPos shifts the original one place right,
                // hence the removal at draggedPos + 1. Example: moving index 3 to 1 in [A,B,C,D]
                // gives [A,D,B,C,D] and then [A,D,B,C].
                columns.add(destPos, (Column) getItem(draggedPos));
                columns.remove(draggedPos + 1);
            }
            // The dragged column now sits at destPos, so that slot stays hidden until
            // showHideView.
            hidePosition = destPos;
            notifyDataSetChanged();
        }

    }

    /**
     * A plain adapter over the shared unsubColumns list; its taps are handled by
     * OnUnsubItemClickListener.
     */
    class UnSubColumnAdapter extends MyBaseAdapter {
        private List<Column> columns;

        public void setColumns(List<Column> columns) {
            this.columns = columns;
        }

        public UnSubColumnAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return columns != null ? columns.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.base_label_item_unsub, null);
            FontFitTextView textView = (FontFitTextView) view.findViewById(R.id.label);
            Column column = (Column) getItem(position);
            textView.setText(column.getName());
            return view;
        }

    }

    /**
     * Called from savePreference with every column after renumbering.
     */
    public interface OnSubFinishListener {
        public void onSubFinish(List<Column> columns);
    }

    /**
     * Called when a subscribed column is tapped outside edit mode, just before the screen closes.
     */
    public interface OnSubClickListener {
        public void onSubClick(Column column);
    }

}
