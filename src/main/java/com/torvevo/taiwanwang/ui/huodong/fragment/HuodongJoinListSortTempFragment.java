/*
 * Shows the entries of one activity as a paged, searchable, pull-to-refresh list and, when
 * multi-select is on, lets the user pick a fixed number of entries and submit them as one vote.
 * Arguments read in onActivityCreated fix the activity, layout type, sort order and vote limit.
 * initView wires refresh, load-more, item clicks and the host activity's search button, and each
 * of these ends in initData. The reply to initData goes through setContentData, which replaces or
 * extends applyFormList and passes it to the adapter with the vote state. selectedItemIdsSet is
 * shared by the checkbox listeners, the submit button and the adapter, and a successful vote
 * clears it and reloads page one.
 */
package com.torvevo.taiwanwang.ui.huodong.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.ApplyFormListItem;
import com.torvevo.taiwanwang.bean.HuodongJoinListObj;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.OnActivityResultListener;
import com.torvevo.taiwanwang.ui.huodong.HuodongJoinItemDetailTemplateActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongJoinlistTemplateActivity;
import com.torvevo.taiwanwang.ui.huodong.adapter.HuodongJoinlistTemlateAdapter;
import com.torvevo.taiwanwang.ui.huodong.view.SpacesItemDecoration;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.HashSet;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 活动排序列表类型Fragment
 */
public class HuodongJoinListSortTempFragment extends BaseFragment implements OnActivityResultListener {
    private static final String TAG = HuodongJoinListSortTempFragment.class.getSimpleName();
    /**
     * Request code for the entry detail screen; onActivityResult only acts on results that carry
     * this code.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private Page page;
    @ViewInject(R.id.huodong_joinlist)
    private LoadMoreRecyclerView huodong_joinlist;
    public HuodongJoinlistTemlateAdapter adapter;
    private HuodongJoinListObj huodongJoinListObj;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private int activityId;// 活动Id
    private int applyFormType ;// 活动形式（1：有画廊，2：无画廊）
    private int sortByWhat;// 排序方式
    private boolean isMultiselect;// 是否多选
    private int multiselectNumber;// 多选投票数目
    @ViewInject(R.id.tv_submit)
    private TextView tvSubmitVote;// 提交投票
    private InputMethodManager imm;
    /**
     * Ids of the entries currently ticked for voting. The same set is handed to the adapter, so
     * the ticks it draws and the count on the submit button both come from here.
     */
    private HashSet<Integer> selectedItemIdsSet;
    /**
     * Entries loaded so far across pages. Item clicks index into this list by adapter position, so
     * it must stay in step with what the adapter shows.
     */
    private List<ApplyFormListItem> applyFormList;

    public HuodongJoinlistTemlateAdapter getAdapter() {
        return adapter;
    }

    private String searchkey = "";
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_huodong_joinlist_temp, null);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activityId falls back to 0 when the argument is missing, and with 0 initData sends no
        // request. page is created before initView because the search and refresh listeners and
        // initData all use it.
        this.activityId = getArguments().getInt("activityId", 0);
        this.applyFormType = getArguments().getInt("applyFormType", 0);
        this.sortByWhat = getArguments().getInt("sortByWhat");
        this.isMultiselect = getArguments().getBoolean("isMultiselect", false);
        this.multiselectNumber = getArguments().getInt("multiselectNumber", 0);
        this.page = new Page();
        initView();
        initData();

    }


    private void initView() {
        user = User.getInstance();
        selectedItemIdsSet = new HashSet<>();
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        huodong_joinlist.setOnLoadMoreListener(onLoadMoreListener);
        huodong_joinlist.setOnItemClickListener(onItemClickListener);
        huodong_joinlist.setHasFixedSize(false);
        huodong_joinlist.setAutoLoadMore(true);

        // Only types 2 and 1 create an adapter: 2 gives a single-column list, and 1 gives a
        // two-column staggered grid with spacing. For any other value adapter stays null, and the
        // refresh listener then skips reloading.
        if (2 == applyFormType) {//无画廊
            linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 300);
            huodong_joinlist.setLayoutManager(linearLayoutManager);
            adapter = new HuodongJoinlistTemlateAdapter(context,applyFormType);
            huodong_joinlist.setAdapter(adapter);
        } else if (1 == applyFormType) {//有画廊
            huodong_joinlist.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            adapter = new HuodongJoinlistTemlateAdapter(context,applyFormType);
            huodong_joinlist.setAdapter(adapter);
            SpacesItemDecoration decoration = new SpacesItemDecoration(16);
            huodong_joinlist.addItemDecoration(decoration);
        }

        // Multi-select shows the submit button and attaches both checkbox listeners to the
        // adapter. The touch listener can veto a tick before it happens, and the change listener
        // records the ticks that get through.
        if (isMultiselect) {//是多选的时候，底部显示有提交按钮
            tvSubmitVote.setVisibility(View.VISIBLE);
            ViewUtils.setHuoDongSubmitTheme(tvSubmitVote);
            adapter.setIsMultiselect(isMultiselect);//设置为多选，显示按钮
            adapter.setOnClickSelect(new ClickSelectListener());
             adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
        } else {
            tvSubmitVote.setVisibility(View.GONE);
        }

        ((HuodongJoinlistTemplateActivity) getContext()).tvBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every search resets to page one.
                searchkey = ((HuodongJoinlistTemplateActivity) getContext()).etSearch.getText().toString().trim();
                page.setFirstPage();
                if(TextUtils.isEmpty(searchkey)){
                    searchkey = "";
                }
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                initData();
            }
        });
    }

    /**
     * 画廊是多选布局视图
     */
    private void gridisMultLayoutView(int applyFormType) {
        gridLayoutManager = new GridLayoutManager(context, 2);
        huodong_joinlist.setLayoutManager(gridLayoutManager);
        adapter = new HuodongJoinlistTemlateAdapter(context, applyFormType);
        adapter.setIsMultiselect(isMultiselect);
        adapter.setOnClickSelect(new ClickSelectListener());
         adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
        huodong_joinlist.setAdapter(adapter);
        tvSubmitVote.setVisibility(View.VISIBLE);
    }


    /**
     * firstPage comes from initData and records which page was requested. For page one, the old
     * entries are dropped and the server's list takes their place. For later pages, the new
     * entries are appended. If the server sends no list, nothing changes, including the button.
     */
    private void setContentData(boolean firstPage) {
        this.applyFormType = huodongJoinListObj.getApplyFormType();
        if (huodongJoinListObj.getApplyFormList() != null) {
            if (firstPage) {
                if (applyFormList != null) {
                    applyFormList.clear();
                    applyFormList = huodongJoinListObj.getApplyFormList();
                } else {
                    applyFormList = huodongJoinListObj.getApplyFormList();
                }
            } else if (applyFormList != null) {
                applyFormList.addAll(huodongJoinListObj.getApplyFormList());
            }
            // The list, the shared selection set and the vote state are all handed to the adapter
            // before one full redraw.
            p("============applyFormList=============" + applyFormList.size());
            adapter.setApplyFormList(applyFormList);
            adapter.setSelectedItemIdsSet(selectedItemIdsSet);
            adapter.setIsVote(huodongJoinListObj.isVote());
            adapter.setVoteApplyFormIds(huodongJoinListObj.getVoteApplyFormIds());
            adapter.notifyDataSetChanged();
            // When isVote is true the button gets the active theme and shows the live count, for
            // example "立即投票（2）" with two ticks. Otherwise it turns grey and reads "今日已投票".
            if (huodongJoinListObj.isVote()) {
                ViewUtils.setHuoDongSubmitTheme(tvSubmitVote);
                tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
            } else {
                tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_order_huodong_grey);
                tvSubmitVote.setText("今日已投票");
            }
        }
    }

    // Applyform 点击item响应
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes applyFormList directly. The detail screen gets the position back so
            // onActivityResult can update the matching row.
            ApplyFormListItem applyFormListItem = applyFormList.get(position);
            if (applyFormListItem != null) {
                Intent intent = new Intent(getActivity(), HuodongJoinItemDetailTemplateActivity.class);
                intent.putExtra("applyFormId", applyFormListItem.getApplyFormId());
                intent.putExtra("applyFormStatus", 1);
                intent.putExtra("applyFormTitle", applyFormListItem.getApplyFormTitle());
                intent.putExtra("position", position);
                intent.putExtra("comeFromSearch", false);
                intent.putExtra("isMultiselect", isMultiselect);
                startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
            }
            
        }
    };
    // 蓝色上拉加载更多
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Moving to the next page makes page.isFirstPage false inside initData, so the reply
            // is appended rather than replacing the list.
            page.nextPage();
            p("====蓝色上拉加载更多=====");
            initData();
        }
    };
    // 红色下拉刷新
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The adapter's list is emptied and redrawn before the request goes out, so the view
            // is blank until page one comes back.
            page.setFirstPage();
            if (adapter != null) {
                adapter.removeApplyFormList();
                adapter.notifyDataSetChanged();
                initData();
            }
        }
    };

    private void initData() {
        // No request is made while activityId is 0, which is its default when the argument is
        // absent. A load-more can turn the page before this reply arrives, so the first-page check
        // uses the page asked for.
        final boolean firstPage = page.isFirstPage();
        if (activityId != 0) {
            Api.getHuodongJoinListData(user.getUserId()+"", activityId, sortByWhat, searchkey, page.getPageNo(), page.getPageSize(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    JSONObject object = null;
                    try {
                        // A parse failure is sent through this callback's own onError, so it rolls
                        // back the page and marks the load as failed, the same way a network error
                        // does.
                        object = JsonParser.filterData(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(e, false);
                        return;
                    }
                    huodongJoinListObj = gson.fromJson(object.toString(), HuodongJoinListObj.class);
                    setContentData(firstPage);
                    if (huodong_joinlist != null && huodongJoinListObj != null) {
                        // The newly fetched page goes to the list's load-more handling after the
                        // adapter has been updated.
                        huodong_joinlist.notifyMoreFinish(huodongJoinListObj.getApplyFormList());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (null != page) {
                        // Paired with page.nextPage in onLoadMore, so a failed load does not leave
                        // the page counter ahead of the data actually shown.
                        page.rollBackPage();
                    }
                    if (null != huodong_joinlist) {
                        huodong_joinlist.notifyLoadFaild();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after both success and failure, so the refresh spinner stops
                    // either way.
                    if ((page != null) && (null != swipeRefreshLayout)) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sends back the row position and the new like count, and both default
        // to 0 if missing. Only that row's supportCount changes before the redraw.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CONTENTDETAIL) {
            int position = data.getIntExtra("position", 0);
            int zanCount = data.getIntExtra("zanCount", 0);
            if (adapter.getItem(position) != null) {
                adapter.getItem(position).setSupportCount(zanCount);
            } else {
                L.w(TAG, "onActivityResult item = null ");
            }
             adapter.notifyDataSetChanged();
        }
    }

    @Event(R.id.tv_submit)
    private void onClick(View v) {
        if (v == tvSubmitVote) {//提交按钮
            // Nothing happens with an empty selection. A vote is sent only when exactly
            // multiselectNumber entries are ticked. For example, with a limit of 3 and two ticks,
            // the user gets the "至少选择3个呦" toast.
            if (selectedItemIdsSet == null || selectedItemIdsSet.size() <= 0) {

            } else {
                if (selectedItemIdsSet.size() == multiselectNumber) {
                    String applyFormIds = getSelectedVoteItemIds();
                    loadGoVote(applyFormIds);
                } else {
                    showToast("至少选择"+multiselectNumber+"个呦");
                }
            }
        }
    }

    /**
     * Sends the comma-joined ids for this activity. A failed result shows the server's message and
     * keeps the selection. Network errors are ignored.
     */
    private void loadGoVote(String applyFormIds) {
        Api.multiselectTopApplyForm(applyFormIds, activityId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result resultVote = JsonParser.getResult(result);
                if (resultVote.isSuccess()) {
                    showToast("投票成功呦！");
                    if(selectedItemIdsSet != null){
                        selectedItemIdsSet.clear();
                    }
                    // After a successful vote the selection is cleared and the first page is
                    // reloaded, so the adapter gets fresh vote state and the button shows the new
                    // count.
                    page.setFirstPage();
                    initData();
                } else {
                    showToast(resultVote.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 清空条件以及UI
     */
    public void setIfNoCleanEdite() {
        // Empties the selection and resets the button count to 0. The adapter is not redrawn here.
        if (selectedItemIdsSet != null) {
            selectedItemIdsSet.clear();
        }
        tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
    }
    // 提交投票时 获取已选中的 applyFormIds
    public String getSelectedVoteItemIds() {
        if (selectedItemIdsSet == null) {
            return null;
        } else {
            StringBuilder itemIds = new StringBuilder();
            if (selectedItemIdsSet != null) {
                for (int itemId : selectedItemIdsSet) {
                    itemIds.append(itemId).append(",");
                }
                if (itemIds.length() > 1) {
                    itemIds.deleteCharAt(itemIds.length() - 1);
                }
            }
            return itemIds.toString();
        }
    }
    // 以逗号拆分字符串
    public static String[] convertStrToArray(String str){
        String[] strArray = null;
        // String.split drops trailing empty strings, so "3,7," gives ["3", "7"].
        strArray = str.split(","); //拆分字符为"," ,然后把结果交给数组strArray
        return strArray;
    }
    //判断用户已投票作品是否和选的是同一个作品
    public static boolean iFSelect(String voteApplyFormIds, int applyFormId){
        // Returns false when applyFormId appears among the comma-separated ids and true otherwise.
        // For example, ("3,7", 7) gives false and ("3,7", 5) gives true. Ids are compared as exact
        // strings, so "07" does not match 7.
        boolean isOk = true;
        String[] strArray = convertStrToArray(voteApplyFormIds);
        for (int i = 0; i < strArray.length; i++) {
            if(strArray[i].equals(String.valueOf(applyFormId))){
                isOk = false;
                break;
            }
        }
        return isOk;
    }


/**
 * Acts only on ACTION_DOWN and reads the entry from the checkbox's tag. Returning true consumes
 * the touch, so the checkbox never toggles and ClickSelectListener is never called for it.
 */
class OnCheckBoxTouch implements View.OnTouchListener {
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            ApplyFormListItem mVote = (ApplyFormListItem) arg0.getTag();
            int voteId = mVote.getApplyFormId();
            // An entry listed in voteApplyFormIds has already been voted for and cannot be ticked.
            // An empty list skips this check.
            if (!TextUtils.isEmpty(huodongJoinListObj.getVoteApplyFormIds())) {
                boolean iFSelect = iFSelect(huodongJoinListObj.getVoteApplyFormIds(), voteId);
                if (!iFSelect) {
                    showToast("作品已经投过票，请选择其他作品呦");
                    return true;
                }
            }
            // With the limit reached, only an already-ticked entry may be touched, which lets the
            // user untick it. For example, with a limit of 2 and entries {4, 9} ticked, touching
            // entry 5 is blocked and shows the toast.
            if (selectedItemIdsSet.size() == multiselectNumber && !selectedItemIdsSet.contains(voteId)) {
                showToast("已选中" + multiselectNumber + "个,快来投票吧~");
                tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
                return true;
            }
        }
        return false;
    }

}

    //adapter的checkBox选中状态变化响应
    class ClickSelectListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ApplyFormListItem applyForm = (ApplyFormListItem) buttonView.getTag();
            int vapplyFormId = applyForm.getApplyFormId();
            if (isChecked) {
                if (!selectedItemIdsSet.contains(vapplyFormId)) {
                    if (selectedItemIdsSet.size() < multiselectNumber) {
                        selectedItemIdsSet.add(vapplyFormId);
                    }
                    if (selectedItemIdsSet.size() == multiselectNumber) {
                        tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
                        return;
                    }
                }
                // This runs for duplicate ticks and for adds that leave the set below the limit.
                // It hands the set back to the adapter without a redraw.
                if (selectedItemIdsSet.size() < multiselectNumber) {
                    adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                }
            } else {
                if (selectedItemIdsSet.contains(vapplyFormId)) {
                    // Unticking removes the id and redraws, and the button count is updated at the
                    // end.
                    selectedItemIdsSet.remove(vapplyFormId);
                    if (selectedItemIdsSet != null) {
                        if (selectedItemIdsSet.size() < multiselectNumber) {
                            adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
        }
    }
}
