/*
 * Shows a paged list of ballots with pull-to-refresh and load-more. Refresh resets the shared Page
 * to the first page, and load-more advances it; both then call requestData, which sends
 * Api.listBallot. The callback clears the adapter only when the page is the first one, reads the
 * template style from the response, adds or removes the item divider, passes the style to the
 * adapter, appends the parsed votes and reports the batch back to the recycler. The adapter picks
 * each row's layout from that style, and tapping a row opens the vote detail screen with the
 * vote's id.
 */
package com.torvevo.taiwanwang.ui.vote;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.Vote;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.taiwanwang.ui.viewholder.VoteListItemViewHolder;
import com.torvevo.taiwanwang.ui.vote.viewholder.VoteListItemViewHolderShowTime;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_vote_list)
public class VoteListActivity extends BaseActivity {
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    /**
     * The refresh listener, the load-more listener and the response callback all share this Page,
     * and its state at response time decides whether the rows are replaced or appended.
     */
    private Page page = new Page();
    private VoteListAdapter adapter;

    private static final String TAG = VoteListActivity.class.getSimpleName();
    /**
     * One instance is kept for the activity's lifetime so that the same object can later be
     * removed or re-added as the style changes.
     */
    private ItemDivider itemDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("投票");
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        itemDivider = new ItemDivider(context, R.drawable.item_divider);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoteListAdapter();
        recyclerView.setAdapter(adapter);
        // The first request always starts from the first page, so its response clears the (still
        // empty) adapter before adding.
        page.setFirstPage();
        requestData();
    }

    private void requestData() {
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                List<Vote> votes = JsonParser.listBallot(result);
                String style=null;
                // The old rows are cleared only after a successful response, so a refresh that
                // never succeeds leaves the current list on screen.
                if (page.isFirstPage()) {
                    adapter.clear();
                }
                style = JsonParser.getTemplateStyle(result,"style");
                // An empty or missing style leaves the decoration exactly as the previous response
                // set it.
                if(!TextUtils.isEmpty(style)) {
                    // the template style 133 shows dividers between items
                    if (StyleType.typeTheme(style) == StyleType.VOTE_STYLE_3) {
                        // Any earlier copy of the decoration is removed before adding it again,
                        // because RecyclerView does not drop duplicates.
                        recyclerView.removeItemDecoration(itemDivider);
                        recyclerView.addItemDecoration(itemDivider);
                    } else {
                        recyclerView.removeItemDecoration(itemDivider);
                    }
                }
                // The style is stored before notifyDataSetChanged, so every view holder created
                // during the rebind uses the layout chosen for the new style.
                adapter.setStyle(style);
                adapter.addVotes(votes);
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    // Only this response's batch is passed, not the adapter's full list.
                    recyclerView.notifyMoreFinish(votes);
                }
            }
        };
        Api.listBallot(page, handle);
    }

    @Event(R.id.backImageButton)
    private void onBackClicked(View view){
        finish();
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View v, int position) {
            // getItem returns null only when no batch has been added yet; otherwise the position
            // must be within the list.
            Vote vote = adapter.getItem(position);
            if (vote != null) {
                OpenHandler.openVoteDetailActivity(VoteListActivity.this, vote.getId(), 0);
            }
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // The page is advanced before the request, so the next response is treated as a
            // follow-on page and appended.
            page.nextPage();
            requestData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting to the first page makes the next successful response replace the whole
            // list.
            page.setFirstPage();
            requestData();
        }
    };


    /**
     * Holds the accumulated votes and the current template style. getItemViewType is not
     * overridden, so every row has view type 0 and the layout comes only from the style.
     */
    class VoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Vote> votes;
        private String style;
        public final String TAG = VoteListAdapter.class.getSimpleName();

        /**
         * The list is created on first use. A null batch adds nothing, and no check stops the same
         * vote from being added twice.
         */
        public void addVotes(List<Vote> votes) {
            if (this.votes == null) {
                this.votes = new ArrayList<>();
            }
            if (votes != null) {
                this.votes.addAll(votes);
            }
        }

        /**
         * Empties the existing list but keeps the instance; before the first addVotes there is
         * nothing to clear.
         */
        public void clear() {
            if (votes != null) {
                votes.clear();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // For example, a style that maps to VOTE_STYLE_1 makes every row created after it is
            // set use the time layout, and any style matching neither branch falls through to the
            // default vote_list_item layout.
            if (StyleType.typeTheme(style) == StyleType.VOTE_STYLE_1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_list_item_new, parent, false);
                return new VoteListItemViewHolderShowTime(view);
            }else if(StyleType.typeTheme(style) == StyleType.VOTE_STYLE_3){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item_temple, parent, false);
                return new NewsViewTempleHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_list_item, parent, false);
            return new VoteListItemViewHolder(view, VoteListActivity.this.context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                // A holder marked non-recyclable is not returned to the shared pool, so a holder
                // inflated under an earlier style is not handed to another row.
                holder.setIsRecyclable(false);
            }
            Vote vote = getItem(position);
            // A holder of any other type is left unbound.
            if(holder instanceof VoteListItemViewHolder){
                ((VoteListItemViewHolder) holder).setData(context, vote);
            }else if (holder instanceof VoteListItemViewHolderShowTime){
                ((VoteListItemViewHolderShowTime) holder).setData(vote,context);
            }else if(holder instanceof NewsViewTempleHolder){
                ((NewsViewTempleHolder) holder).setVoteData(context,vote);
            }

        }

        public Vote getItem(int position) {
            return votes != null ? votes.get(position) : null;
        }

        @Override
        public int getItemCount() {
            // Reports zero until the first batch arrives, because the list is created lazily.
            return votes != null ? votes.size() : 0;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }


}
