/*
 * Lists the stored history or saved records for one content category and reacts to taps on its
 * rows. init runs from onViewCreated and reads two arguments, the category as a Column.Type
 * ordinal and the history flag. It queries HistoryDao for the matching list and hands it to
 * UserNewsHistoryAdapter with this fragment as the click listener. onItemClick then branches on
 * the tapped view's id: delete removes the record and reloads the list, a row tap opens the
 * matching detail screen, and the buy button starts an order. getAdapter exposes the list adapter
 * to the hosting activity, which toggles its edit mode.
 */
package com.torvevo.taiwanwang.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.UserHistory;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.history.adapter.UserNewsHistoryAdapter;
import com.torvevo.taiwanwang.ui.o2o.activity.OrderCommitActivity;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的-收藏，历史
 */
@ContentView(R.layout.fragment_usernewshistory)
public class UserNewsHistoryFragment extends BaseFragment implements MyOnItemClickListener {
    /**
     * Ordinal of a Column.Type, used both to query HistoryDao and to tell the adapter which kind
     * of rows it shows.
     */
    private int categoryId;
    @ViewInject(R.id.tv_history_empty)
    private TextView historyEmpty;
    @ViewInject(R.id.recyclerview_newshistory)
    private RecyclerView recyclerview;
    /**
     * The same list the adapter shows, so a click position indexes directly into it; it is
     * replaced, not edited, after each delete.
     */
    private List<UserHistory> userHistoryNewsList;
    private HistoryDao historyDao;
    private UserNewsHistoryAdapter adapter;
    private boolean isHistory = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }
    /**
     * Returns null until init has run from onViewCreated.
     */
    public UserNewsHistoryAdapter getAdapter(){
        return adapter;
    }
    private void init() {
        Bundle bundle = getArguments();
        // Arguments come from HistoryAdapter.getItem in HistoryActivity; getInt gives 0 if the key
        // is absent.
        categoryId = bundle.getInt("categoryId");
        isHistory = bundle.getBoolean(HistoryActivity.EXTRA_IS_HISTORY);
        historyDao = new HistoryDao();
        // History and saved items come from separate HistoryDao queries, and the empty-notice text
        // matches the chosen mode.
        if (isHistory) {
            userHistoryNewsList = historyDao.getHistoryListByType(categoryId);
            historyEmpty.setText("暂无历史记录");
        } else {
            userHistoryNewsList = historyDao.getCollectionListByType(categoryId);
            historyEmpty.setText("暂无收藏记录");
        }
        // The adapter is attached even when the list is empty, so the host can still read its
        // editable state.
        adapter = new UserNewsHistoryAdapter(context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        recyclerview.setAdapter(adapter);
        if (userHistoryNewsList == null || userHistoryNewsList.size() == 0) {
            historyEmpty.setVisibility(View.VISIBLE);
        } else {
            historyEmpty.setVisibility(View.GONE);
            adapter.setUserHistoryNewsList(userHistoryNewsList);
            adapter.setCategoryType(categoryId);
            adapter.setListener(this);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any exception thrown while handling a click is caught at the end and only printed.
        try {
            // Delete taps arrive through the same listener as row taps; the view id tells them
            // apart.
            if (view.getId() == R.id.delete_ornot_history) {
                if (isHistory) {
                    // History records are deleted by content id alone, while saved records are
                    // deleted by content id together with content type.
                    historyDao.deleteHistory(userHistoryNewsList.get(position).getContentid());
                    // The list is read again from HistoryDao instead of being edited in place, so
                    // rows and positions match what is stored.
                    userHistoryNewsList = historyDao.getHistoryListByType(categoryId);
                } else {
                    historyDao.deleteCollection(userHistoryNewsList.get(position).getContentid(), userHistoryNewsList.get(position).getContenttype());
                    userHistoryNewsList = historyDao.getCollectionListByType(categoryId);
                }
                // If the last record was deleted, the empty notice is shown and the adapter is
                // given the empty list, so the deleted row goes too.
                if (userHistoryNewsList == null || userHistoryNewsList.size() == 0) {
                    historyEmpty.setVisibility(View.VISIBLE);
                    adapter.setUserHistoryNewsList(userHistoryNewsList);
                    adapter.notifyDataSetChanged();
                } else {
                    historyEmpty.setVisibility(View.GONE);
                    adapter.setUserHistoryNewsList(userHistoryNewsList);
                    adapter.notifyDataSetChanged();
                }
            }else if (view.getId() == R.id.item_history_rl){
                // A Content is built from the stored record and handed to OpenHandler for the
                // general content types.
                UserHistory history = userHistoryNewsList.get(position);
                Content content = new Content();
                content.setIsSpecialContent(history.isSpecialContent());
                // Live items open through a Channel built from the stored id and name, not through
                // Content.
                if (Column.Type.LIVE.ordinal() == history.getContenttype()){
                    Channel channel = new Channel();
                    channel.setChannel_id(history.getContentid());
                    channel.setChannel_name(history.getContentname());
                    channel.setChanneType(Channel.TV_VIDEO_LIVE);
                    OpenHandler.openLiveDetailActivity(getActivity(),channel);
                }else {
                    // The Column.Type ordinal stored in the record is mapped to the matching
                    // Content.Type value; group-buy and seller records open their own screens and
                    // return before the general open below.
                    if (Column.Type.NEWS.ordinal() == history.getContenttype()) {
                        content.setType(Content.Type.NEWS.value());
                    } else if (Column.Type.VIDEO.ordinal() == history.getContenttype()) {
                        content.setType(Content.Type.VIDEO.value());
                    } else if (Column.Type.AUDIO.ordinal() == history.getContenttype()) {
                        content.setType(Content.Type.AUDIO.value());
                    } else if (Column.Type.GALLERY.ordinal() == history.getContenttype()) {
                        content.setType(Content.Type.GALLERY.value());
                    } else if (Column.Type.GROUPBUY.ordinal() == history.getContenttype()) {
                        content.setId(history.getContentid());
                        content.setContentId(history.getContentid());
                        OpenHandler.openGroupbyActivity(context, content.getId());
                        return;
                    } else if (Column.Type.SELLER.ordinal() == history.getContenttype()) {
                        content.setId(history.getContentid());
                        content.setContentId(history.getContentid());
                        OpenHandler.openSellerActivity(context, content.getId());
                        return;
                    }
                    // The content's type decides which field gets the stored id: the id field when
                    // isUseRealId is true, otherwise the content-id field.
                    if (content.getType().isUseRealId()) {
                        content.setId(history.getContentid());
                    }else{
                        content.setContentId(history.getContentid());
                    }
                    OpenHandler.openContent(getContext(), content);
                }
        }else if (view.getId() == R.id.item_usertuan_history_buy) {
                // An Order is filled from the stored group-buy record; if it has no price, a toast
                // is shown and no order screen opens.
                UserHistory history = userHistoryNewsList.get(position);
                Order order = new Order();
                order.setGroup_id(history.getContentid());
                order.setGroup_price(history.getPrice());
                order.setGroup_name(history.getContentname());
                order.setBuyer_limit(history.getBuyerlimit());
                if (order == null || TextUtils.isEmpty(order.getGroup_price())) {
                    showToast("未成功获取团购详情信息，价格不明");
                    return;
                }
                Intent intent = new Intent(getActivity(), OrderCommitActivity.class);
                // OrderCommitActivity receives the order as an extra together with type 1.
                intent.putExtra("type", 1);
                intent.putExtra("order", order);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
