/*
 * Backs a search-result screen that lists recruitment posts in a paged list. Swipe-to-refresh
 * returns to the first page and clears the current selection, and load-more moves to the next
 * page. A checkbox listener handed to the adapter keeps selectedItemRecSet, and switches the
 * collect and send-resume buttons between highlighted and grey. Tapping either button joins the
 * ids of selected posts not yet collected or applied into a comma-separated string. Collect sends
 * that string through CollectHandler. Views must be injected in onCreateView before
 * onActivityCreated reads the arguments and calls initView.
 */
package com.torvevo.taiwanwang.ui.recruitment.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.PageOne;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.OnActivityResultListener;
import com.torvevo.taiwanwang.ui.handler.CollectHandler;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruitSearchRecruitAdapter;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.listener.CallbackInterface;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索结果页面   招聘列表
 */
public class RecruitSearchReListFragment extends BaseFragment implements OnActivityResultListener {

    private static final String TAG = RecruitSearchReListFragment.class.getSimpleName();
    /**
     * Paging cursor: load-more calls nextPage and refresh calls setFirstPage before data is
     * requested again.
     */
    private PageOne page = new PageOne();
    public RecruitSearchRecruitAdapter adapter;

    private String searchStr = "";
    private String sector = "";
    /**
     * Read from the arguments with default 0. The value 2 switches sortWays to "maxsalary", and
     * the raw value is also handed to the adapter.
     */
    private int sortByWhat;
    private String sortWays = "time"; // 列表排序方式
    /**
     * Sent as the user name with every collect request.
     */
    private String username = "test";

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerview)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.rel_collect)
    private RelativeLayout rel_collect;   //收藏
    @ViewInject(R.id.ic_recru_collect)
    private ImageView ic_recru_collect;
    @ViewInject(R.id.tv_collect)
    private TextView tv_collect;
    @ViewInject(R.id.rel_sent)
    private RelativeLayout rel_sent;     //投简历
    @ViewInject(R.id.ic_recru_sent)
    private ImageView ic_recru_sent;
    @ViewInject(R.id.tv_recru_sent)
    private TextView tv_recru_sent;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Filled only at click time from selectedItemRecSet and turned into the id string by
     * getSelectedVoteItemIds.
     */
    private HashSet<Integer> selectedItemIdsSet; // 投票选中选项Id集
    /**
     * Recruitment rows checked in the list, kept free of duplicates by a contains check; the same
     * list object is handed to the adapter.
     */
    private List<Recruitment> selectedItemRecSet; // 收藏选中选项list
    /**
     * Assigned in initView and needed by setBottemBtn for its colours.
     */
    private Resources resources;

    // 加载更多
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new
            LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page advances before initData, so the request targets the next page.
            page.nextPage();
            initData();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new
            SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page.setFirstPage();
                    // The adapter is null until initView runs, so a refresh before then only
                    // resets the page.
                    if (adapter != null) {
                        // Both sets are created together in initView, so when selectedItemRecSet
                        // exists selectedItemIdsSet is non-null too.
                        if (selectedItemRecSet != null) {
                            selectedItemRecSet.clear();
                            selectedItemIdsSet.clear();//清除缓存
                            setBottemBtn(false);
                        }
                        // Old rows are removed and the list redrawn before reloading, so stale
                        // items from later pages do not stay.
                        adapter.removeApplyFormList();
                        adapter.notifyDataSetChanged();
                        initData();
                    }
                }
            };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView
            .OnItemClickListener() {

        @Override
        public void onItemClick(View v, final int position) {
        }
    };
    public RecruitSearchRecruitAdapter getAdapter() {
        return adapter;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; x.view().inject then binds the @ViewInject fields and the
        // @Event click method to this view.
        View v = View.inflate(context, R.layout.recruit_search_result_list_fragmeng, null);
        x.view().inject(this, v);
        return v;
    }

    /*
   onActivityCreated用于处理那些操作上下文的fragment，如果没有容其绑定的activity就做不了任何事情。
    */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         // getArguments() must be non-null here. A missing sortByWhat gives 0, and a missing
         // keyword leaves searchStr null.
         sortByWhat = getArguments().getInt("sortByWhat",0);
         searchStr  = getArguments().getString("keyword");
        // initView must run first because it creates the selection sets and the adapter that
        // initData and the listeners use.
        initView();
        initData();
    }

    private void initView() {
        resources = context.getResources();
        if (sortByWhat == 2) {
            sortWays = "maxsalary";
        }
        selectedItemIdsSet = new HashSet<>();//投票
        selectedItemRecSet = new ArrayList<>();//收藏投简历
        // Called only after resources is set, because setBottemBtn reads colours from it; the
        // buttons start grey.
        setBottemBtn(false);
        // 数据显示
        adapter = new RecruitSearchRecruitAdapter(context, sortByWhat);
        // The adapter reports checkbox changes back here, which is how selectedItemRecSet is kept.
        adapter.setOnClickSelect(new ClickSelectListener());
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        // 加载更多监听
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        // 点击监听
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAutoLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
    // 显示方式不一样
    private void gridisMultLayoutView(int applyFormType) {
    }

    private void setContentData() {
    }

    private void initData() {
    }

    public void onActivityResult(int requestCode, int resultStatus, Intent data) {

        super.onActivityResult(requestCode, resultStatus, data);
    }

    /**
     * xUtils routes clicks on both bottom buttons to this method, and the view identity picks the
     * branch.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.rel_collect, R.id.rel_sent})
    private void onClick(View v) {
        // selectedItemIdsSet is cleared first, so each click sends only the ids it adds itself.
        if (selectedItemIdsSet != null) {
            selectedItemIdsSet.clear();
        }
        if (v == rel_collect) {
            String collectInfo = "";
            if (selectedItemRecSet != null && selectedItemRecSet.size() > 0) {
                for (int i = 0; i < selectedItemRecSet.size(); i++) {
                    Recruitment applyForm = selectedItemRecSet.get(i);
                    // Already-collected posts are skipped. For example, selected posts 3
                    // (collected) and 7 (not) give the string "7".
                    if (!applyForm.isCollect()) {
                        selectedItemIdsSet.add(applyForm.getId());
                    }
                }
                //收藏
                collectInfo = getSelectedVoteItemIds();
                showToast(collectInfo + "====isCollect===" + selectedItemRecSet.size());
            }
            // With nothing selected, collectInfo stays "" and is still passed on.
            loadGoCollect(collectInfo);
        } else if (v == rel_sent) {
            String collectInfo = "";
            if (selectedItemRecSet != null && selectedItemRecSet.size() > 0) {
                for (int i = 0; i < selectedItemRecSet.size(); i++) {
                    Recruitment applyForm = selectedItemRecSet.get(i);
                    // Same filter as collect, but on the applied flag, so posts already sent a
                    // resume are left out.
                    if (!applyForm.isApply()) {
                        selectedItemIdsSet.add(applyForm.getId());
                    }
                }
                //投简历
                collectInfo = getSelectedVoteItemIds();
                showToast(collectInfo + "===isApply====" + selectedItemRecSet.size());
            }
            loadGoSent(collectInfo);
        }
    }

    /**
     * //未收藏情况下点击其他地方置空selectedItemRecSet、selectedItemIdsSet
     */
    public void setIfNoCleanEdite() {
        if (selectedItemRecSet != null) {
            selectedItemRecSet.clear();
        }
        if (selectedItemIdsSet != null) {
            selectedItemIdsSet.clear();
        }
        setBottemBtn(false);
    }

    /**
     * 获取已选投票项Ids
     *
     * @return
     */
    public String getSelectedVoteItemIds() {
        // Returns null only before initView creates the set; an empty set gives "". Ids are joined
        // with commas and the trailing comma is dropped. For example, {4, 12} becomes "4,12," and
        // then "4,12". HashSet order is not fixed.
        StringBuilder itemIds = new StringBuilder();
        if (selectedItemIdsSet == null) {
            return null;
        }
        if (selectedItemIdsSet != null) {
            for (Integer itemId : selectedItemIdsSet) {
                itemIds.append(String.valueOf(itemId)).append(",");
            }
            if (itemIds.length() > 1) {
                itemIds.deleteCharAt(itemIds.length() - 1);
            }
        }
        return itemIds.toString();
    }

    /**
     * 将String转换成String[]
     */
    public static String[] convertStrToArray(String str) {
        String[] strArray = null;
        // str must be non-null; "" splits into a one-element array holding "".
        strArray = str.split(","); // 按逗号拆分字符串,然后把结果交给数组strArray
        return strArray;
    }

    /**
     * Returns false when position equals any comma-separated entry, else true. For example,
     * ("3,7", 7) gives false and ("3,7", 5) gives true.
     */
    public static boolean iFSelect(String collectInfo, int position) {
        boolean if_select = true;
        String[] arrData = convertStrToArray(collectInfo);
        for (int i = 0; i < arrData.length; i++) {
            String p = arrData[i];
            if (p.equals(String.valueOf(position))) {
                if_select = false;
                return if_select;
            }
        }
        return if_select;
    }

    /**
     * 投简历 收藏 设置可点击与不可点击状态
     *
     * @param iF_select true为选中状态
     */
    private void setBottemBtn(boolean iF_select) {
        // true highlights collect in blue and send in solid blue with white text; false greys
        // both.
        if (iF_select) {
            rel_collect.setBackgroundResource(R.drawable.common_round_recru_collct_bg_select);
            tv_collect.setTextColor(resources.getColor(R.color.blue_btn));
            ic_recru_collect.setImageResource(R.mipmap.icon_rec_collect_select);

            rel_sent.setBackgroundResource(R.drawable.common_round_recru_sent_bg_bule);
            tv_recru_sent.setTextColor(resources.getColor(R.color.white));
            ic_recru_sent.setImageResource(R.mipmap.icon_rec_sent);
        } else {
            rel_collect.setBackgroundResource(R.drawable.common_round_recru_collct_bg_grey);
            tv_collect.setTextColor(resources.getColor(R.color.div_gray));
            ic_recru_collect.setImageResource(R.mipmap.icon_rec_collect_normal);

            rel_sent.setBackgroundResource(R.drawable.common_round_recru_sent_bg_grey);
            tv_recru_sent.setTextColor(resources.getColor(R.color.div_gray));
            ic_recru_sent.setImageResource(R.mipmap.icon_rec_sent_normal);
        }
    }

    /**
     * Expects each checkbox's tag to hold its Recruitment, set by the adapter.
     */
    class ClickSelectListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Recruitment applyForm = (Recruitment) buttonView.getTag();
            if (isChecked) {
                // Highlights the buttons only when the first item is checked into an empty
                // selection.
                if (selectedItemRecSet == null || selectedItemRecSet.size() == 0) {
                    setBottemBtn(true);
                }
                // 获得活动的Recruitment集 并设置回调
                if (!selectedItemRecSet.contains(applyForm)) {
                    selectedItemRecSet.add(applyForm);
                }
                // Passes the shared list back and redraws every row so the checked states match.
                adapter.setSelectedItemRecSet(selectedItemRecSet);
                adapter.notifyDataSetChanged();
                showToast("选中" + applyForm.getId());
            } else {
                if (selectedItemRecSet.contains(applyForm)) {
                    selectedItemRecSet.remove(applyForm);
                }
                adapter.setSelectedItemRecSet(selectedItemRecSet);
                adapter.notifyDataSetChanged();
                showToast("取消" + applyForm.getId());
                // Greys the buttons again once the last checked item is removed.
                if (selectedItemRecSet == null || selectedItemRecSet.size() == 0) {
                    setBottemBtn(false);
                }
            }
        }
    }

    /**
     * 投简历
     *
     * @param ids
     */
    private void loadGoSent(String ids) {
    }

    /**
     * 收藏
     *
     * @param ids
     */
    private void loadGoCollect(String ids) {

        // Sends the id string with type 1 and username. The callback shows msg whether or not
        // success is true.
        CollectHandler.getRecruitCollect(context, ids, 1, username, new CallbackInterface() {
            @Override
            public void onComplete(boolean b, int position, String msg) {
                showToast(msg);


            }
        });
    }
}
