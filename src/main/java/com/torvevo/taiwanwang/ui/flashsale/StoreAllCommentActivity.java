/*
 * Shows every comment on one item, identified by the "id" intent extra, in a paged list with
 * pull-to-refresh and load-more. loadData fetches the page held in pageOne. On success it updates
 * the count header and either replaces the adapter's list on page one or appends to it on later
 * pages; on failure it rolls the page back. The inner adapter keeps the comment list by reference,
 * and each view holder binds one comment's name, text, spec, avatar and rating.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.CommentStore;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.CircleImageView;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 闪购 商品全部评论
 */
@ContentView(R.layout.activity_store_all_comment)
public class StoreAllCommentActivity extends BaseActivity {
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.commentloadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.count_num)
    private TextView tvCommedNum;

    private CommentStore commentStore;
    private int id;

    private PageOne pageOne = new PageOne();
    private StoreAllCommentListItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        loadData();
    }

    private void init() {
        // Item id from the intent, which is 0 when the extra is absent.
        id = getIntent().getIntExtra("id", 0);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("全部评价");

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        recyclerView.setAutoLoadMore(false);
        adapter = new StoreAllCommentListItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh returns to page one, so the result replaces the rows instead of
            // being appended.
            pageOne.setFirstPage();
            loadData();
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the request, and onError rolls it back, so a retry asks
            // for the same page.
            pageOne.nextPage();
            loadData();
        }
    };

    private void loadData() {

        try {
            FlashSaleApi.getGoodComment(id, pageOne, new Callback.CacheCallback<String>() {

                @Override
                public boolean onCache(String result) {
                    // Returning false declines the cached response, so the rows come from the
                    // network result in onSuccess.
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    commentStore = FlashSaleJsonParser.getGoodComment(result);
                    // A null parse result skips the header, the rows and notifyMoreFinish alike.
                    if (commentStore != null) {
                        // The count is refreshed from every page's response; for example, a count
                        // of 12 shows "评论(12)".
                        tvCommedNum.setText("评论(" + commentStore.getCounts() + ")");

                        if (commentStore.getListComment() != null && commentStore.getListComment().size() > 0) {
                            // Later pages are added into the adapter's own list, which is the list
                            // object stored by setComments on the first page.
                            if (!pageOne.isFirstPage() && adapter.comments != null) {
                                adapter.comments.addAll(commentStore.getListComment());
                            } else {
                                adapter.setComments(commentStore.getListComment());
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Called even when the page has no comments, so the load-more view learns
                        // that the load ended.
                        if (recyclerView != null)
                            recyclerView.notifyMoreFinish(commentStore.getListComment());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the nextPage from onLoadMore, then lets the list show the failed
                    // load.
                    pageOne.rollBackPage();
                    recyclerView.notifyLoadFaild();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // Runs once the request ends, so the spinner stops after both success and
                    // error.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Event(value = R.id.base_iv_back, type = View.OnClickListener.class)
    private void onClick(View v) {
        if (v == ivBack) {
            finish();
        }
    }

    /**
     * 评论界面
     */
    class StoreAllCommentListItemAdapter extends RecyclerView.Adapter<StoreCommentViewHolder> {

        /**
         * Held by reference: setComments stores the caller's list, and later pages are appended
         * into that same list.
         */
        private List<CommentStore> comments;

        public void setComments(List<CommentStore> comments) {
            this.comments = comments;
        }

        public void clear() {
            if (comments != null) comments.clear();
        }

        public StoreCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.storedetail_comment_item, null);
            return new StoreAllCommentActivity.StoreCommentViewHolder(view);
        }

        public void onBindViewHolder(StoreAllCommentActivity.StoreCommentViewHolder holder, int position) {
            CommentStore comment = getItem(position);
            holder.setData(comment);
        }

        /**
         * Returns null only when no list is set. In that case getItemCount is 0, so binding never
         * asks for an item.
         */
        public CommentStore getItem(int position) {
            return comments != null ? comments.get(position) : null;
        }

        public int getItemCount() {
            return comments != null ? comments.size() : 0;
        }
    }

    class StoreCommentViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.member_name)
        private TextView memberName;
        @ViewInject(R.id.tv_style)
        private TextView tvStyle;
        @ViewInject(R.id.item_rating)
        private RatingBar itemRating;
        @ViewInject(R.id.comment_text)
        private TextView commentText;
        @ViewInject(R.id.member_img)
        private CircleImageView memberImg;

        public StoreCommentViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from itemView; the fields can be used only after
            // this call.
            x.view().inject(this, itemView);
        }

        public void setData(CommentStore comment) {
            // A null comment leaves a recycled row showing whatever it was last bound to.
            if (comment != null) {
                try {
                    memberName.setText(comment.getMember_name());
                    commentText.setText(comment.getComment());
                    tvStyle.setText(comment.getOrder_spec_value());
                    ImageLoaderInterface.imageLoader.displayImage(comment.getAvatar(), memberImg, ImageLoaderInterface.optionsPhoto);
                    // The rating is set last, so if its conversion throws, the exception is
                    // printed and the fields set above stay shown.
                    itemRating.setRating(Integer.valueOf(comment.getAmount_score()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
