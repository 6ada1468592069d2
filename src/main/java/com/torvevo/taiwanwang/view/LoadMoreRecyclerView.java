/*
 * Wraps any RecyclerView adapter in a ProxyAdapter that places an optional header view in front of
 * the items and a load-more footer after them. Scrolling calls notifyLoadMore, which starts a load
 * when the footer row becomes visible and the view is in auto mode; in manual mode the footer's
 * button starts it. The caller then reports the outcome through notifyMoreFinish, which clears
 * isLoadingMore and updates the footer. Inner adapter change events reach the proxy through an
 * observer that shifts positions past the header.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoadMoreRecyclerView extends RecyclerView {

	public static final String TAG = LoadMoreRecyclerView.class.getSimpleName();

	/**
	 * Both types are negative, so they cannot clash with ordinary item types, which the proxy sets
	 * to the item's position (zero or more).
	 */
	public static final int VIEW_TYPE_HEADER = -1;
	public static final int VIEW_TYPE_FOOTER = -2;

	private OnItemLongClickListener onItemLongClickListener;
	private OnItemClickListener onItemClickListener;
	private OnLoadMoreListener mOnLoadMoreListener;
	/**
	 * Holds the footer's position when an automatic load started, so notifyMoreFinish can refresh
	 * that row afterwards.
	 */
	private int mLastVisibleItemPosition;
	private ProxyAdapter mProxyAdapter;
	/**
	 * When false, getItemCount leaves out the footer slot and notifyLoadMore does nothing.
	 */
	private boolean isLoadMoreEnable = true;
	private boolean isAutoLoadMore = true;
	/**
	 * Stops scroll events from starting a second load while one is running; notifyMoreFinish
	 * clears it.
	 */
	private boolean isLoadingMore;
	private boolean loadingComplatelable = true; //上拉加载完成是否较让加载完成可见
	private View headerView;
	private AdapterDataObserver mInternalObserver;

	/**
	 * Added to an inner adapter position to get its proxy position: 0 without a header, 1 with
	 * one.
	 */
	private int headerOffset() {
		return hasHeaderView() ? 1 : 0;
	}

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

	public void setLoadingComplatelable(boolean loadingComplatelable) {
		this.loadingComplatelable = loadingComplatelable;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.mOnLoadMoreListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(
			OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	/**
	 * Every scroll reports its vertical delta to notifyLoadMore, which decides whether to start a
	 * load.
	 */
	private void init() {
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

	private void notifyLoadMore(int dy) {

		// dy >= 0 rejects upward scrolls; setLoadState passes 0, which lets it check again without
		// any scrolling.
		if (mOnLoadMoreListener != null && isLoadMoreEnable && !isLoadingMore && dy >= 0) {

			// 获取最后一个可见的itemPosition
			int lastVisibleItemPosition = findLastVisibleItemPosition();

			// 判断是否滑动到了最后一个item，并且是向下滑动.

			if ((lastVisibleItemPosition + 1) == mProxyAdapter.getItemCount() && isAutoLoadMore) {
				// Fires only when the last visible row is the last proxy row, which is the footer.
				// With a header, 10 items and a footer, the count is 12, so last visible position
				// 11 triggers. The flag is set before the listener runs so further scroll events
				// are ignored.
				setLoadingMore(true);
				mLastVisibleItemPosition = lastVisibleItemPosition;
				mOnLoadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	public void setLayoutManager(LayoutManager layout) {
		super.setLayoutManager(layout);
		// Header and footer take a whole row in a grid; for example, with span count 3 they get
		// span 3 and every other item gets 1.
		if (layout instanceof GridLayoutManager) {
			final GridLayoutManager manager = (GridLayoutManager) layout;
			manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// The lookup can run before any adapter is set, hence the null check.
					final boolean isFooterOrHeader = mProxyAdapter != null && (mProxyAdapter.isHeader(position) || mProxyAdapter.isFooter(position));
					return isFooterOrHeader ? manager.getSpanCount() : 1;
				}
			});
		}
	}

	@Override
	public void setAdapter(final Adapter adapter) {
		// Detaches the observer from the previous inner adapter so its events no longer reach the
		// discarded proxy.
		if (mProxyAdapter != null && mInternalObserver != null) {
			mProxyAdapter.mInternalAdapter.unregisterAdapterDataObserver(mInternalObserver);
		}
		mProxyAdapter = null;
		if (adapter != null) {
			// Each call makes a new proxy; the observer of the previous call is unregistered first.
			// The observer forwards the inner adapter's change events, shifted past the header slot.
			mProxyAdapter = new ProxyAdapter(adapter);
			mInternalObserver = new AdapterDataObserver() {
				@Override
				public void onChanged() {
					mProxyAdapter.notifyDataSetChanged();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount) {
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
		// A null adapter leaves mProxyAdapter null, so this clears the view.
		super.swapAdapter(mProxyAdapter, true);
	}

	/**
	 * Only the footer button is changed here: hidden while loading, shown otherwise. The progress
	 * bar is left alone.
	 */
	public void setLoadingMore(boolean isLoadingMore) {
		this.isLoadingMore = isLoadingMore;

		if (mProxyAdapter != null && mProxyAdapter.footerViewHolder != null) {
			if (isLoadingMore) {
				mProxyAdapter.footerViewHolder.btnLoadMore.setVisibility(View.GONE);
			} else {
				mProxyAdapter.footerViewHolder.btnLoadMore.setVisibility(View
						.VISIBLE);
			}
		}
	}

	/**
	 * 检测该位置是否显示在屏幕中
	 * 
	 * @param position
	 * @return
	 */
	public boolean isVisibleItem(int position) {
		// Positions are proxy positions, so with a header the first inner item is position 1.
		int first = findFirstVisibleItemPosition();
		int last = findLastVisibleItemPosition();

		return position >= first && position <= last ? true : false;
	}

	/**
	 * 找到最后一个可见的Item的position
	 * 
	 * @return
	 */
	public int findLastVisibleItemPosition() {
		// Needs a LinearLayoutManager (GridLayoutManager included) to be set, or the cast fails.
		LayoutManager layoutManager = getLayoutManager();
		return layoutManager instanceof GridLayoutManager ?
				((GridLayoutManager) layoutManager).findLastVisibleItemPosition()
				: ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
	}

	/**
	 * 找到第一个可见的Item的position
	 * 
	 * @return
	 */
	public int findFirstVisibleItemPosition() {
		LayoutManager layoutManager = getLayoutManager();
		return layoutManager instanceof GridLayoutManager ?
				((GridLayoutManager) layoutManager).findFirstVisibleItemPosition()
				: ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
	}

	public void setAutoLoadMore(boolean isAutoLoadMore) {
		this.isAutoLoadMore = isAutoLoadMore;
	}

	/**
	 * Switching this adds or removes one row, the footer slot, from getItemCount.
	 */
	public void setLoadMoreEnable(boolean isLoadMoreEnable) {
		this.isLoadMoreEnable = isLoadMoreEnable;
	}

	public void notifyLoadFaild() {
		notifyMoreFinish(LoadState.LoadFaild);
	}
	/**
	 * A null or empty page means NoMore; any other page means HasMore.
	 */
	public void notifyMoreFinish(List list) {
		if (list == null || list.size() == 0) {
			notifyMoreFinish(LoadState.NoMore);
		} else {
			notifyMoreFinish(LoadState.HasMore);
		}
	}

	/**
	 * isLoadingMore is cleared first, so a HasMore state can start the next load at once.
	 * Exceptions from the footer or the notify calls are printed and swallowed. The state goes
	 * along as payload, so the footer holder that shows it is kept, not replaced by a fresh one.
	 */
	public void notifyMoreFinish(LoadState loadState) {
		isLoadingMore = false;
		try {
			if (mProxyAdapter != null && mProxyAdapter.footerViewHolder != null) {
				mProxyAdapter.footerViewHolder.setLoadState(loadState);
			}
			if (getAdapter() != null) {
				if (isAutoLoadMore) {
					// In auto mode the stored position is the footer's row at the moment the load
					// began.
					getAdapter().notifyItemChanged(mLastVisibleItemPosition, loadState);
				} else {
					getAdapter().notifyItemChanged(mLastVisibleItemPosition + 1, loadState);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The header takes proxy position 0 and shifts every inner position by one.
	 */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	public boolean hasHeaderView() {
		return headerView != null;
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(View view, int position);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public enum LoadState {
		HasMore, NoMore, LoadFaild
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Proxy layout is [header][inner items][footer], where the header and footer rows appear only
	 * if set and enabled. Positions are translated both ways using headerOffset.
	 */
	public class ProxyAdapter extends Adapter<ViewHolder> {

		private Adapter mInternalAdapter;
		/**
		 * Points to the most recently created footer holder; every footer creation replaces it.
		 */
		public FooterViewHolder footerViewHolder;

		public ProxyAdapter(Adapter adapter) {
			mInternalAdapter = adapter;
		}

		@Override
		public int getItemViewType(int position) {

			int lastPosition = getItemCount() - 1;

			// The header is checked first, so with a header and no items position 0 is the header
			// and position 1 the footer.
			if (hasHeaderView() && position == 0) {
				return VIEW_TYPE_HEADER;
			} else if (lastPosition == position && isLoadMoreEnable) {
				return VIEW_TYPE_FOOTER;
			} else {
				// The position itself serves as the view type; onCreateViewHolder converts it back
				// to an inner position to ask the inner adapter for the real type. For example,
				// with a header, type 3 means inner position 2.
				return position;
			}
		}

		public boolean isHeader(int position) {
			return getItemViewType(position) == VIEW_TYPE_HEADER;
		}

		public boolean isFooter(int position) {
			return getItemViewType(position) == VIEW_TYPE_FOOTER;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			ViewHolder holder;
			if (viewType == VIEW_TYPE_HEADER) {
				holder = new HeaderViewHolder(headerView);
			} else if (viewType == VIEW_TYPE_FOOTER) {
				footerViewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.list_foot_loadmore, parent, false));
				holder = footerViewHolder;
			} else {
				// viewType为代理位置，有头部时需减一得到内部位置
				if (hasHeaderView()) --viewType;

				holder = mInternalAdapter.onCreateViewHolder(parent, mInternalAdapter.getItemViewType(viewType));
				final ViewHolder clickHolder = holder;
				holder.itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null) {
							// The holder's adapter position is a proxy position; removing the
							// header offset gives the inner index that the listener receives.
							int pos = clickHolder.getAdapterPosition();
							if (hasHeaderView()) pos--;
							onItemClickListener.onItemClick(v, pos);
						}
					}
				});

				holder.itemView.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (onItemLongClickListener != null) {
							int pos = clickHolder.getAdapterPosition();
							if (hasHeaderView()) pos--;
							// Returns the listener's result as the consumed flag, or false when no
							// listener is set.
							return onItemLongClickListener.onItemLongClick(v, pos);
						} else {
							return false;
						}
					}
				});
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			int type = getItemViewType(position);
			// Header and footer are not bound here; the footer's look is set through setLoadState.
			if (type == VIEW_TYPE_HEADER || type == VIEW_TYPE_FOOTER) return;
			if (hasHeaderView()) --position;

			mInternalAdapter.onBindViewHolder(holder, position);
		}

		@Override
		public int getItemCount() {
			// For example, 10 inner items plus a header plus an enabled footer gives 12.
			int itemCount = mInternalAdapter.getItemCount();
			if (hasHeaderView()) ++itemCount;
			if (isLoadMoreEnable) ++itemCount;
			return itemCount;
		}

		public class HeaderViewHolder extends ViewHolder {

			public HeaderViewHolder(View itemView) {
				super(itemView);
			}

		}

		/**
		 * The progress bar and button are bound from list_foot_loadmore by xUtils injection.
		 */
		public class FooterViewHolder extends ViewHolder {

			@ViewInject(R.id.progressbar)
			private ProgressBar progressBar;
			@ViewInject(R.id.btn_loadmore)
			private TextView btnLoadMore;

			public FooterViewHolder(View itemView) {
				super(itemView);
				x.view().inject(this, itemView);
				// A manual load starts from this button. Clicks are ignored while a load is
				// running, and the progress bar is shown until notifyMoreFinish sets a new state.
				btnLoadMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isLoadingMore) {
							return; //加载中，不处理点击事件
						}
						setLoadingMore(true);
						progressBar.setVisibility(View.VISIBLE);
						btnLoadMore.setVisibility(View.GONE);
						if (mOnLoadMoreListener != null) {
							mOnLoadMoreListener.onLoadMore();
						}

					}
				});

				// Initial look: auto mode shows the spinner, manual mode shows the button.
				if (isAutoLoadMore) {
					progressBar.setVisibility(View.VISIBLE);
					btnLoadMore.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.GONE);
					btnLoadMore.setVisibility(View.VISIBLE);
				}
			}

			public void setLoadState(LoadState loadState) {

				try {
					switch (loadState) {
					case HasMore:
						if (isAutoLoadMore) {
							progressBar.setVisibility(View.VISIBLE);
							btnLoadMore.setVisibility(View.GONE);
							// Checks right away whether the footer is still on screen, for example
							// when a short page does not fill the view, so the next load starts
							// without a scroll.
							notifyLoadMore(0);
						} else {
							progressBar.setVisibility(View.GONE);
							btnLoadMore.setVisibility(View.VISIBLE);
							btnLoadMore.setText("加载更多");
						}
						break;
					case NoMore:
						progressBar.setVisibility(View.GONE);
						btnLoadMore.setVisibility(View.VISIBLE);
						// In the NoMore state the finished text is shown only when
						// loadingComplatelable is true.
						if(!loadingComplatelable){
							btnLoadMore.setVisibility(View.GONE);
						}else {
							btnLoadMore.setVisibility(View.VISIBLE);
						}
						btnLoadMore.setText("全部加载完成");
						break;
					case LoadFaild:
						progressBar.setVisibility(View.GONE);
						btnLoadMore.setVisibility(View.VISIBLE);
						btnLoadMore.setText("加载失败,点击重试");
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}
}
