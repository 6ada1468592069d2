/*
 * Shows a paged, pull-to-refresh list of comments from one of three sources: an ordinary content
 * item, a baoliao item, or a live channel. The factories set the id, type, content or channel, and
 * setIsBaoliao or newTVInstance picks the mode. onCreate restores these from the keys written in
 * onSaveInstanceState, and onViewCreated wires the views and fetches the first page. Refresh and
 * load-more both move the shared Page and call loadData, whose callback clears the adapter on the
 * first page, appends the parsed comments, reports the total to an optional listener and closes
 * the load-more request. The adapter and view holder read the same mode flags to choose row
 * widgets and time format.
 */
package com.torvevo.taiwanwang.ui.comment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.ZanCallbackInterface;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopCommentHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.CircleImageView;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *  评论fragment
 */
@ContentView(R.layout.fragment_comment)
public class CommentFragment extends BaseFragment {

	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Id sent to the comment API: the content's real id, or the baoliao id. Channel mode does not
	 * use it.
	 */
	private int cid;
	/**
	 * Sent as type.value() for ordinary comments. It is never null once setType has run.
	 */
	private Content.Type type;
	/**
	 * Last page of comments parsed by loadData; it is passed to notifyMoreFinish.
	 */
	private List<Comment> comments;
	private CommentAdapter adapter;
	private OnCommentTotalListener onCommentTotalListener;
	/**
	 * Comment total. Only baoliao mode stores it here, read from pageInfo, and onLoadMore uses it
	 * to decide whether another page exists.
	 */
	private int total;
	/**
	 * loadData, publishing, load-more and row setup test this ahead of isChannel, so it takes
	 * precedence if both are set.
	 */
	private boolean isBaoliao;

	/**
	 * One cursor shared by every mode. init starts channel mode at 1 and the others at 0.
	 */
	private Page page  = new Page();

	private static final String TAG = CommentFragment.class.getSimpleName();
	private boolean isChannel;
	private com.torvevo.taiwanwang.bean.Channel channel;

	private Content content;

	// 设置id
	private void setCid(int cid) {
		this.cid = cid;
	}

	// 设置是否是爆料回复评论
	public void setIsBaoliao(boolean isBaoliao){
		this.isBaoliao = isBaoliao;
	}

	// 设置是否是直播回复评论
	public void setIsChannel(boolean isChannel) {
		this.isChannel = isChannel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	/**
	 * A content without a type falls back to NEWS.
	 */
	private void setType(Content.Type type) {
		this.type = type;
		if (type==null) {
			this.type = Content.Type.NEWS;
		}
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public static CommentFragment newInstance(Content content) {
		CommentFragment instance = new CommentFragment();
		instance.setCid(content.getRealId());
		instance.setType(content.getType());
		instance.setContent(content);
		return instance;
	}

	/**
	 * Sets only the id. Baoliao mode itself must be turned on with setIsBaoliao.
	 */
	public static CommentFragment newBaoInstance(int baoliao_id) {
		CommentFragment instance = new CommentFragment();
		instance.setCid(baoliao_id);  // 爆料新闻的评论使用这个方法新建
		return instance;
	}

	/**
	 * Leaves cid and type unset, because channel mode loads by channel.getChannel_id().
	 */
	public static CommentFragment newTVInstance(Channel channel) {
		CommentFragment instance = new CommentFragment();
		instance.setChannel(channel);
		instance.setIsChannel(true);  // 直播回复评论的时候使用这个方法新建
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A re-created fragment is not built through a factory, so its fields come back from these
		// keys instead.
		if (savedInstanceState != null) {
			cid = savedInstanceState.getInt("cid", cid);
			type = (Content.Type) savedInstanceState.getSerializable("type");
			content = (Content) savedInstanceState.getSerializable("content");
			isBaoliao = savedInstanceState.getBoolean("isBaoliao", isBaoliao);
			isChannel = savedInstanceState.getBoolean("isChannel", isChannel);
			channel = (Channel) savedInstanceState.getSerializable("channel");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("cid", cid);
		outState.putSerializable("type", type);
		outState.putSerializable("content", content);
		outState.putBoolean("isBaoliao", isBaoliao);
		outState.putBoolean("isChannel", isChannel);
		outState.putSerializable("channel", channel);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
		loadData();
	}

	private void init() {
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setHasFixedSize(false);
		// 使用默认的线性布局
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// 设置分割线
		recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
		adapter = new CommentAdapter();
		recyclerView.setAdapter(adapter);
		// Channel pages count from 1. onRefresh and the channel callback assume the same base.
		if (isChannel) {
			page.setCurrentPage(1);
		} else {
			page.setCurrentPage(0);
		}
	}
	
	@Event(R.id.tv_publish_comment)
	private void onClickPublishComment(View v) {
		// Each mode opens its own publish screen. Channel mode does nothing without a channel, and
		// ordinary mode does nothing without a content.
		if (isBaoliao) {
			OpenHandler.openBaoCommentPublish(getActivity(), cid);
			return;
		}
		if (isChannel) {
			if (channel != null) {
				OpenHandler.openTVCommentPublish(getActivity(), channel);
			}
			return;
		}
		if (content!=null) {
			OpenHandler.openCommentPublish(getActivity(), content , false);
		}
	}

	public void setOnCommentTotalListener(
			OnCommentTotalListener onCommentTotalListener) {
		this.onCommentTotalListener = onCommentTotalListener;
	}

	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			if (isBaoliao) {
				// This fetches only while the next page's start is below total. With a page size
				// of 10 and total 25, page 0 gives 10<25 and page 1 gives 20<25, so both load.
				// Page 2 gives 30<25, which is false, so it stops.
				if ((page.getCurrentPage()+1)*page.getPageSize()<total) {
					page.nextPage();
					loadData();
				} else {
					if (recyclerView!=null) {
						// No request is made. The list gets an empty result so this load-more
						// request is closed.
						recyclerView.notifyMoreFinish(new ArrayList<Comment>());
						adapter.notifyDataSetChanged();
					}
				}
			} else {
				// Ordinary and channel modes have no bound here. The end depends on what
				// notifyMoreFinish does with the returned list.
				page.nextPage();
				loadData();
			}
		}
	};

	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Same base as init: channel mode restarts at 1, the others at the Page's own first
			// page.
			if (isChannel){
				page.setCurrentPage(1);
			}else{
				page.setFirstPage();
			}
			loadData();
		}
	};

	private void loadData() {
		// The branch is chosen by mode. Channel mode requires channel to be set, as newTVInstance
		// does.
		if (isBaoliao) {  // 爆料新闻评论
			MMSApi.getComments(cid, page, new CallbackHandle(swipeRefreshLayout, recyclerView, page){
				@Override
				public void onSuccess(String result) {
					try {
						// The list is cleared only when the first page returns, so later pages
						// append to it.
						if (page.isFirstPage()) {
							adapter.clear();
						}
						comments = JsonParser.getComments(result);
						adapter.addComments(comments);
						// total changes only when pageInfo is non-empty. Otherwise the previous
						// value is kept and reported again.
						String pageInfo = new com.torvevo.taiwanwang.utils.JSONObject(result).getString("pageInfo");
						if (!TextUtils.isEmpty(pageInfo)) {
							com.torvevo.taiwanwang.utils.JSONObject json = new com.torvevo.taiwanwang.utils.JSONObject(pageInfo);
							total = json.getInt("total");
						}
						adapter.notifyDataSetChanged();
						if (onCommentTotalListener!=null) {
							onCommentTotalListener.onCommentTotal(total);
						}
						if (recyclerView!=null) {
							recyclerView.notifyMoreFinish(comments);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Undoes the nextPage from onLoadMore so a retry asks for the same page.
					// Unlike the other modes, this does not call super.onError.
					page.rollBackPage();
					if (recyclerView!=null) {
						recyclerView.notifyLoadFaild();
					}
				}
			});
		} else if (isChannel) {  // 直播评论
			MMSApi.listCommentOfLiveChannel(channel.getChannel_id(), page, new CallbackHandle(swipeRefreshLayout, recyclerView, page){
				@Override
				public void onSuccess(String result) {
					// Channel mode's first page is 1, so the clear is keyed on that number rather
					// than isFirstPage.
					if (page.getCurrentPage() == 1) {
						adapter.clear();
					}
					comments = JsonParser.getTVComments(result);
					adapter.addComments(comments);
					adapter.notifyDataSetChanged();
					if (onCommentTotalListener!=null) {
						int total = JsonParser.parseCommentTotal(result);
						onCommentTotalListener.onCommentTotal(total);
					}
					if (recyclerView!=null) {
						recyclerView.notifyMoreFinish(comments);
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					if (recyclerView!=null) {
						recyclerView.notifyLoadFaild();
					}
				}
			});
		} else {  // 一般新闻评论
			Api.listCommentByContentIdAndType(cid, type.value(), page, new CallbackHandle(swipeRefreshLayout, recyclerView, page){
				@Override
				public void onSuccess(String result) {
					// Parsing happens before the clear, but the adapter is only touched after both
					// steps.
					comments = JsonParser.listCommentByContentIdAndType(result);
					if (page.isFirstPage()) {
						adapter.clear();
					}
					adapter.addComments(comments);
					adapter.notifyDataSetChanged();
					if (onCommentTotalListener!=null) {
						int total = JsonParser.parseCommentTotal(result);
						onCommentTotalListener.onCommentTotal(total);
					}
					if (recyclerView!=null) {
						recyclerView.notifyMoreFinish(comments);
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					if (recyclerView!=null) {
						recyclerView.notifyLoadFaild();
					}
				}
			});
		}

	}
	
	
	/**
	 * Backs the list with its own comments list, which is separate from the fragment's last-page
	 * field.
	 */
	class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
		private List<Comment> comments;

		@Override
		public void onBindViewHolder(CommentViewHolder holder, int position) {
			Comment comment = getItem(position);
			holder.setData(comment);
		}

		@Override
		public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated without a parent, so the item layout's root layout parameters are not
			// applied.
			View itemView = getActivity().getLayoutInflater().inflate(R.layout.base_comment_item, null);
			CommentViewHolder viewHolder = new CommentViewHolder(itemView);

			// 限制控件显示
			if (isBaoliao) {
				viewHolder.memberImg.setVisibility(View.GONE);  // 爆料评论不显示头像
				viewHolder.topCount.setVisibility(View.GONE);  // 爆料评论不显示点赞
			}
			else if (isChannel){
				viewHolder.memberImg.setVisibility(View.VISIBLE);
				viewHolder.topCount.setVisibility(View.GONE);
			}
			else {
				viewHolder.memberImg.setVisibility(View.VISIBLE);
				viewHolder.topCount.setVisibility(View.VISIBLE);
			}
			return viewHolder;
		}

		/**
		 * Appends to the existing items. A null argument adds nothing, but the backing list is
		 * still created.
		 */
		public void addComments(List<Comment> comments) {
			if (this.comments==null) {
				this.comments = new ArrayList<Comment>();
			}
			if (comments!=null) {
				this.comments.addAll(comments);
			}
		}

		public Comment getItem(int position) {
			// Returns null only before the first addComments.
			return comments!=null?comments.get(position):null;
		}

		/**
		 * Empties the list but keeps it, so the count drops to 0 without a null list.
		 */
		public void clear() {
			if (comments!=null) {
				comments.clear();
			}
		}

		@Override
		public int getItemCount() {
			return comments!=null?comments.size():0;
		}
	}

	class CommentViewHolder extends RecyclerView.ViewHolder{
		
		@ViewInject(R.id.member_img)
		private CircleImageView memberImg;

		@ViewInject(R.id.member_name)
		public TextView memberName;
		
		@ViewInject(R.id.comment_text)
		public TextView text;
		
		@ViewInject(R.id.time)
		public TextView time;
		
		@ViewInject(R.id.top_count)
		public TextView topCount;

		public CommentViewHolder(View itemView){
			super(itemView);
			// Fills the annotated fields from this row's view.
			x.view().inject(this, itemView);
		}
		
		public void setData(final Comment comment) {
			try {
				if (comment!=null) {
					// Channel times are shown as received. Other modes pass them through
					// Utils.getHumanizationTime.
					ImageLoaderInterface.imageLoader.displayImage(comment.getMemberImg(), memberImg, ImageLoaderInterface.optionsPhoto);
					memberName.setText(comment.getMemberName());
					if (isChannel){
						time.setText("发表于"+comment.getCreateTime());
					}else{
						time.setText("发表于"+Utils.getHumanizationTime(comment.getCreateTime()));
					}
					// Text containing <emo> is replaced on the Comment object itself, so every
					// later bind of that item shows the placeholder as well.
					if (comment.getText().contains("<emo>")){
						comment.setText("该内容不支持显示！");
						text.setText(comment.getText());
					}else{
						text.setText(comment.getText());
					}
					topCount.setText(String.valueOf(comment.getTopCount()));
					//处理点赞逻辑
					topCount.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// On success, the count returned by TopCommentHandler replaces the
							// shown count. On failure the old count stays.
							TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
								@Override
								public void onComplete(boolean isSuccess, int TopCount) {
									if (isSuccess){
										CommentViewHolder.this.topCount.setText(String.valueOf(TopCount));
									}
								}
							});
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Receives the comment total after each successful load. In baoliao mode this is the stored
	 * total; in the other modes it comes from parseCommentTotal.
	 */
	interface OnCommentTotalListener{
		void onCommentTotal(int total);
	}

}
