/*
 * Shows a paged list of entries for one activity, fetched from the server by user, activity, sort
 * order and search text, and lets the user pick several entries and submit them as one vote.
 * onActivityCreated reads the fragment arguments, creates the shared Page, and calls initView
 * before initData. initView picks the layout (grid when multiselect, vertical list for type 2,
 * staggered grid for type 1), builds the adapter and wires the listeners. Each reply passes
 * through setContentData, which replaces or extends applyFormList and pushes it, the selection set
 * and the vote state into the adapter. Pull-to-refresh, search and a successful vote reset Page to
 * the first page; load-more advances it and a failed request rolls it back.
 */
package com.torvevo.taiwanwang.ui.huodong.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torvevo.taiwanwang.ui.huodong.HuodongJoinItemDetailRocketActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongJoinlistRocketActivity;
import com.torvevo.taiwanwang.ui.huodong.adapter.HuodongJoinlistRocketAdapter;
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

public class HuodongJoinListSortRocketFragment extends BaseFragment implements OnActivityResultListener{
    private static final String TAG = HuodongJoinListSortRocketFragment.class.getSimpleName();
    /**
     * Matched in onActivityResult, so only returns from the detail screen started by the item
     * click update a row.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3; // 前往详情页（评论和赞）requestCode
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.tv_submit)
    private TextView tvSubmitVote;
    @ViewInject(R.id.huodong_joinlist)
    private LoadMoreRecyclerView huodong_joinlist; // 参加活动数据列表

    /**
     * Assigned only inside initView's layout branches: multiselect, type 2 or type 1.
     */
    public HuodongJoinlistRocketAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.LayoutManager mLayoutManager;
    //activityId 活动Id, sortByWhat 排序方式, applyFormType 列表类型
    private int activityId, sortByWhat, applyFormType;
    private int multiselectNumber ;// 最大可投票数
    private boolean isMultiselect; // 是否多选投票
    /**
     * Latest parsed reply; the checkbox touch listener reads its already-voted ids, so it always
     * reflects the most recent load.
     */
    private HuodongJoinListObj huodongJoinListObj;
    /**
     * The same list object is handed to the adapter; a first-page reply swaps in a new list and
     * later pages append to it.
     */
    private List<ApplyFormListItem> applyFormList;
    private User user;
    private Page page;
    /**
     * Ids of entries ticked for the multi-vote. The same set is given to the adapter on every
     * load, so ticks survive reloads; it is cleared after a successful vote.
     */
    private HashSet<Integer> selectedItemIdsSet;
    private InputMethodManager imm;
    /**
     * Sent with every list request; it stays an empty string while the search box is blank.
     */
    private String searchkey = "";
    int spanCount = 2;

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the request; onError rolls it back, so a failed
            // load-more asks for the same page again.
            page.nextPage();
            p("====火箭上拉加载更多=====");
            initData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The adapter's list is emptied and the first page is requested only when an adapter
            // exists.
            page.setFirstPage();
            if (adapter != null) {
                adapter.removeApplyFormList();
                adapter.notifyDataSetChanged();
                initData();
            }
        }
    };
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(final View view, final int position) {
            // The position indexes applyFormList directly, so list positions must match the
            // adapter's rows.
            ApplyFormListItem applyFormListItem = applyFormList.get(position);
            if (applyFormListItem != null) {
                final Intent intent = new Intent(getActivity(), HuodongJoinItemDetailRocketActivity.class);
                intent.putExtra("applyFormId", applyFormListItem.getApplyFormId());
                intent.putExtra("applyFormStatus", 1);
                intent.putExtra("applyFormTitle", applyFormListItem.getApplyFormTitle());
                //前往详情页
                intent.putExtra("position", position);
                intent.putExtra("comeFromSearch", false);
                intent.putExtra("isMultiselect", isMultiselect);
                startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
            }
        }
    };

    public HuodongJoinlistRocketAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, then xUtils fills the @ViewInject fields and
        // binds the @Event method. initView relies on those views, so injection must come first.
        View view = View.inflate(context, R.layout.fragment_huodong_joinlist_rocket, null);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set; a missing activityId stays 0, and initData then sends no request.
        activityId = getArguments().getInt("activityId", 0);
        applyFormType = getArguments().getInt("applyFormType", 0);
        sortByWhat = getArguments().getInt("sortByWhat");
        isMultiselect = getArguments().getBoolean("isMultiselect", false);
        multiselectNumber = getArguments().getInt("multiselectNumber", 0);
        // Page is created before initView because the refresh, load-more and search handlers all
        // use it.
        page = new Page();

        initView();

        initData();
    }

    private void initView() {
        user = User.getInstance();
        imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        selectedItemIdsSet = new HashSet<Integer>();

        // 设置下拉刷新
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        // 给LoadMoreRecyclerView设置回调
        huodong_joinlist.setOnLoadMoreListener(onLoadMoreListener);
        // 设置列表项点回调
        huodong_joinlist.setOnItemClickListener(onItemClickListener);
        // 设置列表是否是固定大小，目前设置为不固定
        huodong_joinlist.setHasFixedSize(false);
        // 设置上拉加载更多是否自动加载，目前设置为自动
        huodong_joinlist.setAutoLoadMore(true);

        // 判断投票类型，构建对应排列布局
        if (isMultiselect) { // 判断是否是多选投票
            // Builds the grid and the adapter with the multiselect listeners; the isMultiselect
            // block below sets the same listeners on that adapter again.
            gridisMultLayoutView(applyFormType); // 构造适配器
        } else if (applyFormType == 2) { // 纵向列表类型
            // 声明LinearLayoutManager，用于纵向排列列表
            linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 300);
            // 给列表设置layoutManager
            huodong_joinlist.setLayoutManager(linearLayoutManager);
            adapter = new HuodongJoinlistRocketAdapter(context, applyFormType);
            huodong_joinlist.setAdapter(adapter);
        } else if (applyFormType == 1) {//瀑布流
            // 声明StaggeredGridLayoutManager，用于排列成不对齐的网格，就像Pinterest瀑布流
            huodong_joinlist.setLayoutManager(
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            // Adds 16 units of spacing between the staggered cells.
            SpacesItemDecoration decoration = new SpacesItemDecoration(16);
            // 构造瀑布流适配器
            adapter = new HuodongJoinlistRocketAdapter(context, applyFormType);
            huodong_joinlist.setAdapter(adapter);
            huodong_joinlist.addItemDecoration(decoration);
        }
        // 初始化多选投票按钮及多选时候的监听（点击，创建）
        if (isMultiselect) {
            tvSubmitVote.setVisibility(View.VISIBLE);
            ViewUtils.setHuoDongSubmitTheme(tvSubmitVote);
            // Multiselect mode shows the submit button, hands the selection flag to the adapter,
            // and routes checkbox touches and changes to the two inner listeners.
            adapter.setIsMultiselect(isMultiselect);
            adapter.setOnClickSelect(new ClickSelectListener());
            adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
        } else {
            tvSubmitVote.setVisibility(View.GONE);
        }
        //按钮点击监听，搜索
        ((HuodongJoinlistRocketActivity) getContext()).tvBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchkey = ((HuodongJoinlistRocketActivity) getContext()).etSearch.getText().toString().trim();
                // Every search restarts paging from the first page, so the list is loaded fresh.
                if (TextUtils.isEmpty(searchkey)) {
                    searchkey = "";
                }
                // Resetting to the first page makes setContentData replace the list rather than
                // append the search results to the old entries.
                page.setFirstPage();
                // Hides the keyboard using the tapped button's window token before
                // reloading.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                initData();
            }
        });
    }

    /**
     * 设置多选投票的展现形式
     */
    private void gridisMultLayoutView(int applyFormType) {
        // 声明GridLayoutManager，用于排列列表为表格形式
        gridLayoutManager = new GridLayoutManager(context, 2);
        // Multiselect entries are always shown as a two-column grid, whatever applyFormType is.
        huodong_joinlist.setLayoutManager(gridLayoutManager);
        adapter = new HuodongJoinlistRocketAdapter(context, applyFormType);
        adapter.setIsMultiselect(isMultiselect);
        adapter.setOnClickSelect(new ClickSelectListener());
        adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
        huodong_joinlist.setAdapter(adapter);
        tvSubmitVote.setVisibility(View.VISIBLE);
    }

    /**
     * 根据请求到的数据，设置列表数据
     */
    private void setContentData(boolean firstPage) {
        // 从数据bean中判断列表类型并赋值
        applyFormType = huodongJoinListObj.getApplyFormType();
        // 判断是否有数据，若有数据为列表赋值，若无数据底部参与数量显示为0
        if (null != huodongJoinListObj.getApplyFormList()) {
            //底部联动参与数量
            ((HuodongJoinlistRocketActivity) getContext()).initJionCount("" + huodongJoinListObj.getCount(), isMultiselect);
            if (firstPage) { // 判断是否为第一页
                if (applyFormList != null) {
                    // The old list, which the adapter also holds, is emptied before the reference
                    // moves to the reply's list.
                    applyFormList.clear();
                    applyFormList = huodongJoinListObj.getApplyFormList();
                } else {
                    applyFormList = huodongJoinListObj.getApplyFormList();
                }
            } else { // 加载更多
                if (null != applyFormList) {
                    // A later page is appended to the existing list; for example, two pages of 10
                    // give 20 rows. Nothing is appended if no first page has been stored yet.
                    applyFormList.addAll(huodongJoinListObj.getApplyFormList());
                }
            }
            adapter.setApplyFormList(applyFormList);
            // 赋值多选，及投票多选状态
            adapter.setSelectedItemIdsSet(selectedItemIdsSet);
            adapter.setIsVote(huodongJoinListObj.isVote());
            adapter.setVoteApplyFormIds(huodongJoinListObj.getVoteApplyFormIds());
            adapter.notifyDataSetChanged(); // 刷新
            // 统计投票状态
            if (huodongJoinListObj.isVote()) {
                ViewUtils.setHuoDongSubmitTheme(tvSubmitVote);
                tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
            } else {
                tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_order_huodong_grey);
                tvSubmitVote.setText("今日已投票");
            }

        } else {
            //底部联动无数据
            ((HuodongJoinlistRocketActivity) getContext()).initJionCount("0", isMultiselect);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A load-more can turn the page before this reply arrives, so the first-page check uses the
        // page asked for.
        final boolean firstPage = page.isFirstPage();
        //联网加载该Activity的数据
        if (activityId != 0) {
            // The user id is sent as a string, along with the page number and page size from the
            // shared Page.
            Api.getHuodongJoinListData(user.getUserId() + "", activityId, sortByWhat, searchkey, page.getPageNo(), page.getPageSize(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    JSONObject object = null;
                    try {
                        // If filtering the reply fails, the error path runs, rolling back the page
                        // and showing the load failure.
                        object = JsonParser.filterData(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(e, false);
                        return;
                    }
                    huodongJoinListObj = gson.fromJson(object.toString(), HuodongJoinListObj.class);

                    setContentData(firstPage); // 为列表赋值
                    //更新提示
                    if (null != huodong_joinlist) {
                        if (null != huodongJoinListObj) {
                            // Only this page's items are passed, so the load-more list can decide
                            // whether more pages remain.
                            huodong_joinlist.notifyMoreFinish(huodongJoinListObj.getApplyFormList());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (null != page) {
                        // Undoes the nextPage from a load-more, so the page number matches what
                        // has actually been shown.
                        page.rollBackPage();
                    }
                    //加载错误的提示
                    if (null != huodong_joinlist) {
                        huodong_joinlist.notifyLoadFaild();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    //取消刷新
                    if (null != page && null != swipeRefreshLayout) {
                        // onFinished runs after both success and error, so the refresh spinner
                        // always stops once a request was sent.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从详情页面返回刷新数据
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail page request are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CONTENTDETAIL) {
            // A missing position defaults to 0; the like count is written into that row in place
            // without reloading the list.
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

    /**
     * 控件点击事件
     */
    @Event(value = {R.id.tv_submit}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // 多选投票提交按钮的响应方法
        if (v == tvSubmitVote) {
            // An empty selection does nothing. The vote is sent only when exactly
            // multiselectNumber entries are ticked; for example, with a limit of 3 and 2 ticked,
            // the toast asks for at least 3.
            if (selectedItemIdsSet != null && selectedItemIdsSet.size() > 0) {
                if (selectedItemIdsSet.size() == multiselectNumber) {
                    String applyFormIds = getSelectedVoteItemIds();
                    loadGoVote(applyFormIds);
                } else {
                    showToast("至少选择" + multiselectNumber + "个呦");
                }
            }
        }
    }

    /**
     * 请求接口进行投票
     */
    private void loadGoVote(String applyFormIds) {
        Api.multiselectTopApplyForm(applyFormIds, activityId, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Result resultVote = JsonParser.getResult(result);
                // On success the selection is cleared and the first page is reloaded. The server's
                // new vote state (isVote and the voted ids) then reaches the adapter and the
                // button.
                if (resultVote.isSuccess()) {
                    showToast("投票成功呦！");
                    if (selectedItemIdsSet != null) {
                        selectedItemIdsSet.clear();
                    }
                    //投票成功后重新加载数据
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 若无数据清空选择内容
     */
    public void setIfNoCleanEdite() {
        if (selectedItemIdsSet != null) {
            selectedItemIdsSet.clear();
        }
        // Resets the button label to a count of 0 after the selection is cleared.
        tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
    }

     /**
     * 获取选中的id，并且连接成1,5,6的形式
     */
    public String getSelectedVoteItemIds() {
        StringBuilder itemIds;

        if (selectedItemIdsSet == null) {
            return null;
        }

        itemIds = new StringBuilder();
        if (null != selectedItemIdsSet) {
            // HashSet iteration order is not defined, so the ids can come out in any order.
            for (Integer id : selectedItemIdsSet) {
                String itemId = String.valueOf(id);
                itemIds.append(itemId).append(",");
            }

            // Drops the trailing comma: {1,5,6} builds "1,5,6," and becomes "1,5,6". A single id
            // "7," becomes "7", and an empty set returns "".
            if (itemIds.length() > 1) {
                itemIds.deleteCharAt(itemIds.length() - 1);
            }
        }
        return itemIds.toString();
    }
    /**
     * 投票状态判断字符串转成数组
     *
     * @param str
     * @return 按逗号拆分后的数组
     */
    public static String[] convertStrToArray(String str){
        String[] strArr = null;
        // String.split drops trailing empty strings, so "3,12," gives two elements.
        strArr = str.split(",");
        return strArr;
    }
     /**
     * 判断是否已经投过票
     * @param keywords
     * @param keyVoteApplyFormId
     * @return true 可以投票 ， false 不能投票
     */
    public static boolean iFSelect(String keywords,int keyVoteApplyFormId) {
        String[] s = convertStrToArray(keywords);
        for (int i = 0; i < s.length; i++) {
            // Matching is by exact string. With "3,12", id 12 returns false and id 1 returns true;
            // a space as in "3, 12" would stop 12 from matching.
            if(s[i].equals(String.valueOf(keyVoteApplyFormId))){
                return false;
            }
        }
        return true;
    }
    /**
     * 处理选择投票人监听点击事件
     */
    class OnCheckBoxTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is checked. Returning true consumes the touch, so the checkbox
            // never toggles and ClickSelectListener is not called.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The adapter must tag each checkbox with its ApplyFormListItem.
                ApplyFormListItem mVote = (ApplyFormListItem) v.getTag();
                int voteId = mVote.getApplyFormId();
                if(!TextUtils.isEmpty(huodongJoinListObj.getVoteApplyFormIds())){
                    //判断当前投票选项中“今日已经的票选项”是否包含当前所选项，如果包含，则不响应选择事件
                    boolean iFSelect = iFSelect(huodongJoinListObj.getVoteApplyFormIds(),voteId);
                    if (!iFSelect) {
                        showToast("作品已经投过票，请选择其他作品呦");
                        return true;
                    }
                }
                //已选满且当前项未被选中时，不响应选择事件
                if(selectedItemIdsSet.size() == multiselectNumber && !selectedItemIdsSet.contains(voteId)){
                    showToast("已选中"+multiselectNumber+"个,快来投票吧~");
                    tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
                    return true;
                }else{
                    return false;
                }
            }
            return false;
        }
    }

   /**
     * 处理选择投票人监听点击事件
     * 点击后操作，判断选中的id集合数量
     */
    class ClickSelectListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ApplyFormListItem applyForm = (ApplyFormListItem) buttonView.getTag();
            int vapplyFormId = applyForm.getApplyFormId();
            // A tick adds the id only while below the cap. Reaching the cap updates the label and
            // returns early without pushing the set to the adapter.
            if (isChecked) {
                if (!selectedItemIdsSet.contains(vapplyFormId)) {
                    if (selectedItemIdsSet.size() < multiselectNumber){
                        selectedItemIdsSet.add(vapplyFormId); //集合选中的作品id
                    }
                    if (selectedItemIdsSet.size() == multiselectNumber) {
                        //选中到最大值后，更新选中项
                        tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
                        return;
                    }
                }
                if (selectedItemIdsSet.size() < multiselectNumber) {
                    adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                }
            } else {
                //用户反选
                if (selectedItemIdsSet.contains(vapplyFormId)) {
                    // The int is boxed, so the id is removed by value, not by index.
                    selectedItemIdsSet.remove(vapplyFormId);
                    if (selectedItemIdsSet != null) {
                        if (selectedItemIdsSet.size() < multiselectNumber) {
                            adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            // Every tick change that does not return early refreshes the count shown on the submit
            // button.
            tvSubmitVote.setText("立即投票（" + selectedItemIdsSet.size() + "）");
        }
    }
}
