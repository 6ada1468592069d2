// Replacement for BaseRecyclerViewAdapterHelper 2.x: only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: subclasses bind a row in convert(). It adds item and
 * item-child click listeners, a span size lookup for GridLayoutManager, a load-more footer row and
 * expand/collapse of IExpandable items.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Log tag that subclasses use. */
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /** View type of the load-more footer row. */
    public static final int LOADING_VIEW = 0x00000222;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable = false;
    private boolean mNextLoadEnable = false;
    private boolean mLoading = false;
    private boolean mLoadMoreEndGone = false;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Takes the list as the adapter's data (the same instance, not a copy) and resets load-more. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreStatus = STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    /** Replaces the contents of the adapter's list by the given items (a no-op copy if it is that list). */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** Used by a GridLayoutManager on the RecyclerView; the load-more row always spans the full width. */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoading = false;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(mData.size());
        } else if (oldCount == 0 && newCount == 1) {
            mLoadMoreStatus = STATUS_DEFAULT;
            notifyItemInserted(mData.size());
        }
    }

    /** The requested page arrived; the footer is ready to ask for the next one. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyItemChanged(mData.size());
    }

    /** No more data: the footer says so, or disappears when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreEndGone = gone;
        if (gone) {
            notifyItemRemoved(mData.size());
        } else {
            mLoadMoreStatus = STATUS_END;
            notifyItemChanged(mData.size());
        }
    }

    /** The request failed: the footer offers a retry on click. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreStatus = STATUS_FAIL;
        notifyItemChanged(mData.size());
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreEndGone) {
            return 0;
        }
        return mData.isEmpty() ? 0 : 1;
    }

    // ---- expandable items ----

    /** Inserts the sub items of the IExpandable at position below it; returns how many were inserted. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        if (expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            mData.addAll(position + 1, (List<T>) subItems);
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /** Removes the shown sub items (and theirs) of the IExpandable at position; returns how many. */
    public int collapse(int position, boolean animate) {
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        int count = removeSubItems(position, (IExpandable) item);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    private int removeSubItems(int position, IExpandable expandable) {
        if (!expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(false);
        List subItems = expandable.getSubItems();
        int count = 0;
        if (subItems != null) {
            for (Object sub : subItems) {
                if (position + 1 < mData.size() && mData.get(position + 1) == sub) {
                    if (sub instanceof IExpandable) {
                        count += removeSubItems(position + 1, (IExpandable) sub);
                    }
                    mData.remove(position + 1);
                    count++;
                }
            }
        }
        return count;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
        installSpanSizeLookup(recyclerView.getLayoutManager());
    }

    private void installSpanSizeLookup(RecyclerView.LayoutManager manager) {
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridManager = (GridLayoutManager) manager;
        if (gridManager.getSpanSizeLookup() instanceof AdapterSpanSizeLookup
                && ((AdapterSpanSizeLookup) gridManager.getSpanSizeLookup()).adapter() == this) {
            return;
        }
        gridManager.setSpanSizeLookup(new AdapterSpanSizeLookup(this, gridManager));
    }

    private static class AdapterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final BaseQuickAdapter adapter;
        private final GridLayoutManager gridManager;

        AdapterSpanSizeLookup(BaseQuickAdapter adapter, GridLayoutManager gridManager) {
            this.adapter = adapter;
            this.gridManager = gridManager;
        }

        BaseQuickAdapter adapter() {
            return adapter;
        }

        @Override
        public int getSpanSize(int position) {
            if (adapter.getItemViewType(position) == LOADING_VIEW) {
                return gridManager.getSpanCount();
            }
            return adapter.mSpanSizeLookup == null ? 1 : adapter.mSpanSizeLookup.getSpanSize(gridManager, position);
        }
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (parent instanceof RecyclerView) {
            installSpanSizeLookup(((RecyclerView) parent).getLayoutManager());
        }
        if (viewType == LOADING_VIEW) {
            return createLoadMoreViewHolder(parent);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMore(holder);
            return;
        }
        convert(holder, mData.get(position));
    }

    private K createLoadMoreViewHolder(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xff888888);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreStatus == STATUS_FAIL) {
                    mLoadMoreStatus = STATUS_DEFAULT;
                    notifyItemChanged(mData.size());
                }
            }
        });
        return createBaseViewHolder(footer);
    }

    private void bindLoadMore(K holder) {
        if (mLoadMoreStatus == STATUS_DEFAULT && mNextLoadEnable && !mLoading
                && mRequestLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreStatus = STATUS_LOADING;
            View host = mRecyclerView != null ? mRecyclerView : holder.itemView;
            host.post(new Runnable() {
                @Override
                public void run() {
                    if (mRequestLoadMoreListener != null) {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
        TextView footer = (TextView) holder.itemView;
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                footer.setText("正在加载...");
                break;
            case STATUS_FAIL:
                footer.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                footer.setText("没有更多数据了");
                break;
            default:
                footer.setText("");
                break;
        }
    }
}
