/*
 * Wraps a caller's RecyclerView adapter in a proxy that adds an optional header row at position 0
 * and a load-more footer row at the end, and asks a listener for the next page when the footer
 * scrolls into view or is tapped. Scroll events feed notifyLoadMore, which sets the loading flag
 * and calls the listener. The caller ends a load through notifyMoreFinish or notifyLoadFaild,
 * which update the footer's progress bar and text. Wrapped positions are shifted by one when a
 * header is set, both when forwarding data changes and when reporting clicks. The isLoadingMore
 * flag is shared by the scroll path, the footer button and the finish calls, and keeps a second
 * load from starting while one is pending.
 */
package com.torvevo.lib.lmrv;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Wraps the adapter passed to setAdapter. It is null until then, and the span lookup and
     * setLoadingMore check for that.
     */
    private ProxyAdapter mProxyAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * True from the moment a load is requested until notifyMoreFinish clears it. Both the scroll
     * trigger and the footer button do nothing while it is set.
     */
    private boolean isLoadingMore;
    /**
     * While true, the proxy keeps one extra last row for the footer, because getItemCount and
     * getItemViewType read this flag each time they run.
     */
    private boolean isLoadMoreEnable = true;
    /**
     * Chooses between loading as soon as the footer is visible and waiting for a tap on the
     * footer's text button. It also sets the footer's first look when a footer holder is built.
     */
    private boolean isAutoLoadMore = true;

    /**
     * Negative, so it cannot collide with ordinary rows, whose view type is their proxy position
     * and always zero or more.
     */
    public static final int VIEW_TYPE_HEADER = -1;
    private View headerView;
    /**
     * Proxy position of the footer when the last automatic load started. notifyMoreFinish reuses
     * it to refresh that row.
     */
    private int mLastVisibleItemPosition;
    /**
     * When false, the footer hides its text once every page is loaded instead of showing the
     * all-loaded message.
     */
    private boolean loadingComplatelable = true;
    /**
     * Zero means keep the text color from the footer layout. Any other value is applied to the
     * footer text when a footer holder is created, so it must be set before then.
     */
    private int defaultColor = 0;
    private AdapterDataObserver mInternalObserver;

    /**
     * Number of rows ahead of the wrapped adapter's first item: 1 with a header, else 0.
     */
    private int headerOffset() {
        return hasHeaderView() ? 1 : 0;
    }

    public void SETDEFAULECOLOR(int mdefault_color){
        this.defaultColor=mdefault_color;
    }

    public enum LoadState {
        HasMore, NoMore, LoadFaild
    }

    public static final String TAG = LoadMoreRecyclerView.class.getSimpleName();

    public static final int VIEW_TYPE_FOOTER = -2;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setLoadingComplatelable(boolean loadingComplatelable){
        this.loadingComplatelable=loadingComplatelable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private void init() {
        // Each scroll delta is passed on to notifyLoadMore, which ignores upward scrolls.
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                notifyLoadMore(dy);
            }
        });
    }

    /**
     * Starts a load only when all of these hold: a listener is set, loading is enabled, no load is
     * pending, the list is not moving up, auto mode is on, and the last visible row is the proxy's
     * last row. Example: 20 items, no header and the footer on give a count of 21. When the last
     * visible position is 20, 20 + 1 equals 21 and the listener is called.
     */
    private void notifyLoadMore(int dy){
        if (mOnLoadMoreListener != null && isLoadMoreEnable && !isLoadingMore && dy >= 0) {
            int lastVisibleItemPosition = findLastVisibleItemPosition();
            if ((lastVisibleItemPosition + 1) == mProxyAdapter.getItemCount() && isAutoLoadMore) {
                // The flag is set before the listener runs, so a scroll event during the callback
                // cannot start a second load.
                setLoadingMore(true);
                mLastVisibleItemPosition = lastVisibleItemPosition;
                mOnLoadMoreListener.onLoadMore();
            }
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void switchLanguage(int language) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (language) {
            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(config, dm);
                break;
            case 2:
                config.locale = Locale.ENGLISH;
                resources.updateConfiguration(config, dm);
                break;
            case 3:
                config.locale = new Locale("vi");
                resources.updateConfiguration(config, dm);
                break;
            case 4:
                config.locale = new Locale("th");
                resources.updateConfiguration(config, dm);
                break;
            default:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(config, dm);
                break;
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layout;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mProxyAdapter != null)
                        if (mProxyAdapter.isHeader(position) || mProxyAdapter.isFooter(position)) {
                            Log.i(TAG, position + " getSpanSize " + manager.getSpanCount());
                            return manager.getSpanCount();
                        }
                    Log.i(TAG, position + " getSpanSize " + 1 + "##########");
                    return 1;
                }
            });
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mProxyAdapter != null && mInternalObserver != null) {
            mProxyAdapter.mInternalAdapter.unregisterAdapterDataObserver(mInternalObserver);
        }
        mProxyAdapter = null;
        if (adapter != null) {
            mProxyAdapter = new ProxyAdapter(adapter);
            // Changes in the wrapped adapter are forwarded to the proxy with their positions
            // shifted past the header slot.
            mInternalObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mProxyAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Example: with a header, a change at wrapped position 0 is reported at proxy
                    // position 1.
                    mProxyAdapter.notifyItemRangeChanged(positionStart + headerOffset(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    mProxyAdapter.notifyItemRangeChanged(positionStart + headerOffset(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mProxyAdapter.notifyItemRangeInserted(positionStart + headerOffset(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    mProxyAdapter.notifyItemRangeRemoved(positionStart + headerOffset(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    mProxyAdapter.notifyItemMoved(fromPosition + headerOffset(), toPosition + headerOffset());
                }

            };
            adapter.registerAdapterDataObserver(mInternalObserver);
        }
        // Passing true removes and recycles the views already shown, so no holder built by the old
        // proxy is reused.
        super.swapAdapter(mProxyAdapter, true);
    }

    /**
     * Hides the footer's text button while loading and shows it again afterwards; the progress bar
     * is left as it is. Before the footer holder exists, only the flag changes.
     */
    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
        if (mProxyAdapter != null && mProxyAdapter.footerViewHolder != null) {
            if (isLoadingMore) {
                mProxyAdapter.footerViewHolder.btnLoadMore.setVisibility(GONE);
            } else {
                mProxyAdapter.footerViewHolder.btnLoadMore.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Positions are proxy positions, so with a header the wrapped item at index 0 is at 1.
     */
    public boolean isVisibleItem(int position) {
        int first = findFirstVisibleItemPosition();
        int last = findLastVisibleItemPosition();
        return position >= first && position <= last;
    }

    /**
     * Expects a LinearLayoutManager or a subclass. GridLayoutManager is such a subclass, so both
     * branches reach the same lookup.
     */
    public int findLastVisibleItemPosition() {
        int lastVisibleItemPosition;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return lastVisibleItemPosition;
    }

    public int findFirstVisibleItemPosition() {
        int lastVisibleItemPosition;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return lastVisibleItemPosition;
    }

    public void setAutoLoadMore(boolean isAutoLoadMore) {
        this.isAutoLoadMore = isAutoLoadMore;
    }

    public void setLoadMoreEnable(boolean isLoadMoreEnable) {
        this.isLoadMoreEnable = isLoadMoreEnable;
    }


    /**
     * Puts the footer into its error state. The text button stays visible, so a tap on it retries
     * through the listener.
     */
    public void notifyLoadFaild() {
        notifyMoreFinish(LoadState.LoadFaild);
    }


    /**
     * Null or an empty page means the list is exhausted, and any other page means more may follow.
     * Example: a page of 10 items gives HasMore, and a page of 0 gives NoMore.
     */
    public void notifyMoreFinish(List moredata) {
        if (null == moredata || moredata.size() == 0) {
            notifyMoreFinish(LoadState.NoMore);
        } else {
            notifyMoreFinish(LoadState.HasMore);
        }
    }


    public void notifyMoreFinish(LoadState loadState) {
        // The flag is cleared first, so a HasMore state can start the next load at once. It is set
        // directly, not through setLoadingMore, so the footer text and visibility chosen by
        // setLoadState below are kept.
        isLoadingMore = false;
        try {
            if (mProxyAdapter != null && mProxyAdapter.footerViewHolder != null) {
                mProxyAdapter.footerViewHolder.setLoadState(loadState);
            }
            // getAdapter() returns the proxy. In auto mode the remembered row is notified as
            // changed; in manual mode the row after it, the footer, is notified as changed. The
            // state goes along as payload, so the footer holder that shows it is kept, not
            // replaced by a fresh one.
            if (getAdapter() != null) {
                if (isAutoLoadMore) {
                    getAdapter().notifyItemChanged(mLastVisibleItemPosition, loadState);
                } else {
                    getAdapter().notifyItemChanged(mLastVisibleItemPosition + 1, loadState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class ProxyAdapter extends Adapter<ViewHolder> {

        private Adapter mInternalAdapter;
        public FooterViewHolder footerViewHolder;

        public ProxyAdapter(Adapter adapter) {
            mInternalAdapter = adapter;
        }

        @Override
        public int getItemViewType(int position) {
            // Ordinary rows report their own proxy position as view type, and onCreateViewHolder
            // turns it back into a wrapped position. Example: a header, 3 wrapped items and the
            // footer on give 5 rows. Position 0 is the header, 4 is the footer, and 1 to 3 return
            // 1 to 3.
            int lastposition = getItemCount() - 1;
            if (hasHeaderView() && position == 0) {
                position = VIEW_TYPE_HEADER;
            } else if (lastposition == position && isLoadMoreEnable) {
                position = VIEW_TYPE_FOOTER;
            }
            return position;
        }

        public boolean isHeader(int position) {
            return getItemViewType(position) == VIEW_TYPE_HEADER;
        }

        public boolean isFooter(int position) {
            return getItemViewType(position) == VIEW_TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ViewHolder holder;
            if (viewType == VIEW_TYPE_HEADER) {
                holder = new HeaderViewHolder(headerView);
            } else if (viewType == VIEW_TYPE_FOOTER) {
                // The newest footer holder is kept in a field so that setLoadingMore and
                // notifyMoreFinish can change its views directly.
                footerViewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_foot_loadmore, parent, false));
                holder = footerViewHolder;
            } else {
                final ViewHolder itemHolder;
                if (hasHeaderView()) {
                    // Here viewType is the proxy position, so removing the header slot gives the
                    // wrapped position, whose own view type is then asked for.
                    viewType--;
                }
                itemHolder = mInternalAdapter.onCreateViewHolder(parent, mInternalAdapter.getItemViewType(viewType));
                holder = itemHolder;
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // getAdapterPosition gives a proxy position, or -1 when the row is
                            // gone. After the header slot is removed, the check below drops that
                            // case as well as any non-item result.
                            int adapterPosition = itemHolder.getAdapterPosition();
                            if (hasHeaderView()) {
                                adapterPosition -= 1;
                            }
                            if (adapterPosition > -1) {
                                onItemClickListener.onItemClick(v, adapterPosition);
                            }
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemLongClickListener != null) {
                            int adapterPosition = itemHolder.getAdapterPosition();
                            if (hasHeaderView()) {
                                adapterPosition -= 1;
                            }
                            // Same shift as the click handler. The listener's return value tells
                            // the system whether the long press was consumed.
                            return onItemLongClickListener.onItemLongClick(v, adapterPosition);
                        }
                        return false;
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int realViewType = getItemViewType(position);
            // Header and footer are not bound here. The header view brings its own content, and
            // FooterViewHolder sets the footer's.
            if (realViewType != VIEW_TYPE_HEADER && realViewType != VIEW_TYPE_FOOTER) {
                if (hasHeaderView()) {
                    position--;
                }
                mInternalAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override

        public int getItemCount() {
            // Example: 10 wrapped items with a header and load-more on give 12 rows.
            int count = mInternalAdapter.getItemCount();
            if (hasHeaderView()) {
                count++;
            }
            if (isLoadMoreEnable) {
                count++;
            }
            return count;
        }

        public class HeaderViewHolder extends ViewHolder {

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class FooterViewHolder extends ViewHolder {

            private TextView btnLoadMore;
            private ProgressBar progressBar;

            /**
             * The footer's first look follows the mode at creation time: a spinner in auto mode, a
             * tappable text button in manual mode.
             */
            public FooterViewHolder(View itemView) {
                super(itemView);
                btnLoadMore = (TextView) itemView.findViewById(R.id.btn_loadmore);
                if(defaultColor!=0){
                    btnLoadMore.setTextColor(defaultColor);
                }
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
                btnLoadMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while a load is pending is ignored. setLoadingMore hides the
                        // button, and the spinner is shown here because setLoadingMore leaves it
                        // alone.
                        if (!isLoadingMore) {
                            setLoadingMore(true);
                            progressBar.setVisibility(VISIBLE);
                            btnLoadMore.setVisibility(GONE);

                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                        }
                    }
                });
                if (isAutoLoadMore) {
                    progressBar.setVisibility(VISIBLE);
                    btnLoadMore.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(GONE);
                    btnLoadMore.setVisibility(VISIBLE);
                }
            }

            /**
             * In auto mode, HasMore shows the spinner and calls notifyLoadMore with dy 0, which
             * passes the upward-scroll test. If the new page did not push the footer off screen,
             * the next load starts at once without waiting for a scroll.
             */
            public void setLoadState(LoadState loadState) {
                try {
                    switch (loadState) {
                        case HasMore:
                            if (isAutoLoadMore) {
                                progressBar.setVisibility(VISIBLE);
                                btnLoadMore.setVisibility(GONE);
                                notifyLoadMore(0);
                            } else {
                                progressBar.setVisibility(GONE);
                                btnLoadMore.setVisibility(VISIBLE);
                                btnLoadMore.setText(getResources().getString(R.string.load_more));
                            }
                            break;
                        case NoMore:
                            progressBar.setVisibility(GONE);
                            if(loadingComplatelable){
                                btnLoadMore.setVisibility(VISIBLE);
                            }else{
                                btnLoadMore.setVisibility(GONE);
                            }
                            btnLoadMore.setText(getResources().getString(R.string.load_all));
                            break;
                        case LoadFaild:
                            progressBar.setVisibility(GONE);
                            btnLoadMore.setVisibility(VISIBLE);
                            btnLoadMore.setText(getResources().getString(R.string.load_error));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Called once per load. The caller must answer with notifyMoreFinish, notifyLoadFaild or
     * setLoadingMore(false); otherwise the loading flag stays set and no further load starts.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    /**
     * Read on each count and type query, so a header set after setAdapter shifts every wrapped
     * position by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }


    /**
     * position is the wrapped adapter's position, with the header slot already removed.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View itemView, int position);
    }
}
