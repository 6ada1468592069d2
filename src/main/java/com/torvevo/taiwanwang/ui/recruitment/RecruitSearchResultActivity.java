/*
 * Shows a paged list of job postings matching a keyword plus several filter strings, and lets the
 * user tick postings to collect or apply to them in bulk. The search box, the screening event, the
 * two sort tabs and the intent extras all set the string fields, then call initListData, which
 * resets the page, the selection and the adapter before initData requests one page through
 * RecruitApi.getJoblists and appends the parsed rows. Pull-to-refresh and load-more reuse initData
 * with the shared page cursor reset or advanced. ClickSelectListener keeps selectedItemRecSet
 * current; the bottom buttons turn it into comma-joined ids for CollectHandler. initview must run
 * before any load, because it creates the adapter, the selection containers and the resources that
 * the callbacks rely on.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.PageOne;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CollectHandler;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruitSearchRecruitAdapter;
import com.torvevo.taiwanwang.ui.recruitment.bean.ConditionBean;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.bean.ScreenEventBus;
import com.torvevo.taiwanwang.ui.recruitment.fragment.RecruitSearchReListFragment;
import com.torvevo.taiwanwang.ui.recruitment.listener.CallbackInterface;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recruit_search_result)
public class RecruitSearchResultActivity extends BaseActivity {

    private SparseArray<RecruitSearchReListFragment> fragmentMap = new SparseArray<>();

    /**
     * Paging cursor shared by every request: reset by setFirstPage on refresh or a new search,
     * advanced by nextPage before load-more, and stepped back by rollBackPage when a request
     * fails.
     */
    private PageOne page = new PageOne();

    @ViewInject(R.id.ic_recru_collect)
    private ImageView ic_recru_collect;
    @ViewInject(R.id.ic_recru_sent)
    private ImageView ic_recru_sent;
    @ViewInject(R.id.rel_search)
    private RelativeLayout rel_search;
    @ViewInject(R.id.rel_input_search)
    private RelativeLayout input_notice;
    @ViewInject(R.id.iv_screen)
    private ImageView iv_screen;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.rel_sent)
    private RelativeLayout rel_sent;
    @ViewInject(R.id.rel_collect)
    private RelativeLayout rel_collect;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout progress;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerview)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.tv_collect)
    private TextView tv_collect;
    @ViewInject(R.id.tv_recru_sent)
    private TextView tv_recru_sent;

    public static final int SORT_BY_TIME = 1;

    public static final int SORT_BY_SALARY = 2;

    private int sortByWhat;

    @ViewInject(R.id.recruit_joinlist_rank_time)
    private TextView rankTime;
    @ViewInject(R.id.recruit_joinlist_rank_salary)
    private TextView rankSalary;

    private String keyword;

    /**
     * Filter fields are passed as they are to getJoblists, where an empty string means no filter.
     * clearStr resets all of them except sortWays and username; location is only ever reset, never
     * given a non-empty value in this class.
     */
    private String sector="";
    /**
     * Holds either "time" or "maxsalary", set by the two sort tabs and kept across new keyword
     * searches and screenings.
     */
    private String sortWays="time";
    private String degree="";
    private String activity="";
    private String position="";
    private String location="";
    private String company="";
    private String experience="";
    private String username="test";

    /**
     * Scratch set rebuilt on each bottom-button tap from selectedItemRecSet; because it is a
     * HashSet, the order of the joined ids is not defined.
     */
    private HashSet<Integer> selectedItemIdsSet;

    /**
     * Recruitments currently ticked, maintained by ClickSelectListener and cleared on every reload
     * so that the selection never points at rows that were removed.
     */
    private List<Recruitment> selectedItemRecSet;

    public RecruitSearchRecruitAdapter adapter;

    /**
     * Advances the page before requesting it; if the request fails, onError rolls the page back,
     * so the next attempt asks for the same page again.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            page.nextPage();
            initData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            page.setFirstPage();
            // Only the page reset happens while adapter is null, which is possible only before
            // initview has created it.
            if (adapter != null) {
                if (selectedItemRecSet != null) {
                    selectedItemRecSet.clear();
                    selectedItemIdsSet.clear();
                    setBottemBtn(false);
                }
                // Rows are cleared first because onSuccess appends to whatever the adapter already
                // holds; without this a refresh would duplicate page one.
                adapter.removeApplyFormList();
                adapter.notifyDataSetChanged();
                initData();
            }
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // getItem may return null, in which case the click is ignored rather than opening a
            // detail screen.
            Recruitment applyFormListItem = adapter.getItem(position);
            if (applyFormListItem != null) {
                OpenHandler.openRecruitCompanyDetail(context,applyFormListItem);
            }
        }
    };
    private Resources resources;
    private InputMethodManager imm;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initData, since the request callback uses adapter, recyclerView and
        // swipeRefreshLayout, which are wired up here.
        initview();
        initData();
    }

    private void initview() {
        EventBusUtil.register(this);
        keyword = getIntent().getStringExtra("keyword");
        // getStringExtra returns null when the extra is absent, so sector can replace its ""
        // default with null here.
        sector = getIntent().getStringExtra("sectorid");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Highlights the time tab at start, matching the initial sortWays of "time".
        if(ViewUtils.isWriteThemeImgResId()) {
            rankTime.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        }

        // With a keyword, the edit box shows it and the prompt row is hidden; otherwise the box
        // stays hidden until onNoticeClick reveals it.
        if (!TextUtils.isEmpty(keyword)) {
            et_search.setText(keyword);
            input_notice.setVisibility(View.GONE);
            et_search.setCursorVisible(true);
            et_search.setVisibility(View.VISIBLE);
        } else {
            et_search.setCursorVisible(false);
            et_search.setVisibility(View.GONE);

        }
        rel_search.setVisibility(View.VISIBLE);
        iv_screen.setVisibility(View.VISIBLE);
        // Show and then hide, in that order, so the screen opens with the keyboard closed.
        imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed by returning true; any other action returns
                // false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = et_search.getEditableText().toString();
                    // A typed search drops every filter, including a sector that came from the
                    // intent, but keeps the current sort order.
                    clearStr();
                    initListData();
                    return true;
                }
                return false;
            }
        });


        resources = context.getResources();
        selectedItemIdsSet = new HashSet<>();
        selectedItemRecSet = new ArrayList<>();

        // The buttons start grey because nothing is selected yet; this needs resources, which is
        // assigned just above.
        setBottemBtn(false);
        adapter = new RecruitSearchRecruitAdapter(context);
        // Checkbox changes in the rows are routed to ClickSelectListener, which owns the selection
        // state.
        adapter.setOnClickSelect(new ClickSelectListener());
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAutoLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Resets the filter strings to "" but leaves keyword, sortWays and username untouched.
     */
    private void  clearStr(){
        sector="";
        degree="";
        activity="";
        position="";
        location="";
        company="";
        experience="";
    }

    @Event(R.id.ib_top_back)
    private void onBackClicked(View view) {
        this.finish();
    }

    @Event(R.id.rl_screen)
    private void onScreeClicked(View view){
        // Screening results come back into this class only through onMessageEvent.
        Intent mIntent=new Intent(this,RecruitmentScreenActivity.class);
        mIntent.putExtra("筛选","screen_all");
        startActivity(mIntent);

    }

    @Event(R.id.rel_input_search)
    private void onNoticeClick(View v) {
        // Tapping the prompt toggles the keyboard and swaps the prompt row for the editable search
        // box.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        input_notice.setVisibility(View.GONE);
        et_search.setVisibility(View.VISIBLE);
        et_search.setCursorVisible(true);
    }

    /**
     * Runs on the main thread, so it may touch views and fields directly; registration happens in
     * initview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenEventBus screenEventBus) {
        if(screenEventBus.getType()==ScreenEventBus.TYPE_SCREEN_RESULE){
            // Filters are cleared first, so any condition missing from this event falls back to ""
            // instead of keeping an old value.
            clearStr();
            List<Map<String, List<ConditionBean>>> conditionData = screenEventBus.getConditionData();
            // Each map is checked for every condition key. Within a key, the loop keeps only the
            // last bean's name, so beans A then B leave B. Two of the keys both write sector, and
            // the one checked later wins; later maps likewise overwrite earlier ones.
            for(int i=0;i<conditionData.size();i++){
                Map<String, List<ConditionBean>> stringListMap = conditionData.get(i);
                if(stringListMap.containsKey("职位类型")){
                    List<ConditionBean> zwList = stringListMap.get("职位类型");
                    for (ConditionBean bean : zwList) {
                        p("=====getIdSelect=position============" + bean.getName());
                        position=bean.getName();
                    }
                }

                if(stringListMap.containsKey("公司行业")){
                    List<ConditionBean> hyList = stringListMap.get("公司行业");
                    for (ConditionBean bean : hyList) {
                        p("=====getIdSelect=sector============" + bean.getName());
                        sector=bean.getName();
                    }
                }
                if(stringListMap.containsKey("公司性质")){
                    List<ConditionBean> xzList = stringListMap.get("公司性质");
                    for (ConditionBean bean : xzList) {
                        p("=====getIdSelect=company============" + bean.getName());
                        company=bean.getName();
                    }
                }
                if(stringListMap.containsKey("所属活动")){
                    List<ConditionBean> gmList = stringListMap.get("所属活动");
                    for (ConditionBean bean : gmList) {
                        p("=====getIdSelect=activity============" + bean.getName());
                        activity=bean.getName();
                    }
                }
                if(stringListMap.containsKey("学历")){
                    List<ConditionBean> enuList = stringListMap.get("学历");
                    for (ConditionBean bean : enuList) {
                        p("=====getIdSelect=degree============" + bean.getName());
                        degree=bean.getName();
                    }
                }
                if(stringListMap.containsKey("工作经验")){
                    List<ConditionBean> expList = stringListMap.get("工作经验");
                    for (ConditionBean bean : expList) {
                        p("=====getIdSelect=experience============" + bean.getName());
                        experience=bean.getName();
                    }
                }
                if(stringListMap.containsKey("行业领域")){
                    List<ConditionBean> expList = stringListMap.get("行业领域");
                    for (ConditionBean bean : expList) {
                        p("=====getIdSelect=sector============" + bean.getName());
                        sector=bean.getName();
                    }
                }
            }
            // Reloads from page one using the new filters and the existing keyword and sort order.
            initListData();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initview, so a finished activity receives no more
        // events.
        EventBusUtil.unregister(this);
    }

    /**
     * true gives the active style, used while at least one posting is ticked; false gives the grey
     * style.
     */
    private void setBottemBtn(boolean flagBtn) {
        if (flagBtn) {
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

    @Event(type = View.OnClickListener.class, value = {R.id.rel_collect, R.id.rel_sent,
            R.id.recruit_joinlist_rank_time, R.id.recruit_joinlist_rank_salary})
    private void onClick(View v) {
        if (v == rel_collect) {
            String applyFormIds = "";
            if ((selectedItemRecSet != null && selectedItemRecSet.size() > 0)) {
                // The id set is rebuilt on each tap from the ticked postings that are not yet
                // collected. For example, ticked ids 4 (already collected) and 9 give "9".
                this.selectedItemIdsSet.clear();
                for (int i = 0; i < selectedItemRecSet.size(); i++) {
                    Recruitment recruitment = selectedItemRecSet.get(i);
                    if (!recruitment.isCollect()) {
                        this.selectedItemIdsSet.add(recruitment.getId());
                    }
                }

                applyFormIds = getSelectedVoteItemIds();
                showToast(applyFormIds + "====isCollect===" + selectedItemRecSet.size());
            }
            // Runs even when nothing is ticked, in which case the empty string is sent.
            loadGoCollect(applyFormIds);

        } else if (v == rel_sent) {
            String applyFormIds = "";
            if ((selectedItemRecSet != null && selectedItemRecSet.size() > 0)) {
                // Same rebuild as for collect, but it skips postings already applied to.
                this.selectedItemIdsSet.clear();
                for (int i = 0; i < selectedItemRecSet.size(); i++) {
                    Recruitment recruitment = selectedItemRecSet.get(i);
                    if (!recruitment.isApply()) {
                        this.selectedItemIdsSet.add(recruitment.getId());
                    }
                }

                applyFormIds = getSelectedVoteItemIds();
                showToast(applyFormIds + "===isApply====" + selectedItemRecSet.size());
            }
            loadGoSent(applyFormIds);

        } else if (v == rankTime) {
            // The active tab takes either fixed blue or the theme colour's resourceId, and the
            // other tab goes to the normal colour before reloading from page one.
            if(ViewUtils.isWriteThemeImgResId()) {
                rankTime.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
            } else {
                rankTime.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            }
            rankSalary.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            sortWays="time";
            initListData();
        } else if (v == rankSalary) {
            if(ViewUtils.isWriteThemeImgResId()) {
                rankSalary.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
            } else {
                rankSalary.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            }
            rankTime.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            sortWays="maxsalary";
            initListData();
        }
    }

    /**
     * Common reset path for new searches, screening and sort changes: it clears the selection and
     * rows, shows the loading overlay, closes the keyboard, then loads page one.
     */
    private void initListData() {
        page.setFirstPage();
        if (adapter != null) {
            if (selectedItemRecSet != null) {
                selectedItemRecSet.clear();
                selectedItemIdsSet.clear();
                setBottemBtn(false);
            }
            if (adapter != null) {
                adapter.removeApplyFormList();
                adapter.notifyDataSetChanged();
            }

            // The overlay is hidden again by onFinished, onError or onCancelled.
            progress.setVisibility(View.VISIBLE);

            imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘
            initData();
        }
    }

    /**
     * Joins the ids with commas and strips the trailing one. For example, {9} builds "9," and
     * returns "9"; an empty set returns "". Any non-empty builder is at least two characters long,
     * so the length check always removes a comma.
     */
    public String getSelectedVoteItemIds() {
        if (selectedItemIdsSet == null) {
            return null;
        }
        StringBuilder itemIds = new StringBuilder();
        if (selectedItemIdsSet != null) {
            for (Integer id : selectedItemIdsSet) {
                String itemId = String.valueOf(id);
                itemIds.append(itemId).append(",");
            }

            if (itemIds.length() > 1) {
                itemIds.deleteCharAt(itemIds.length() - 1);
            }
        }
        return itemIds.toString();
    }

    public static String[] convertStrToArray(String str) {
        // String.split drops trailing empty strings, and an empty input gives one empty element.
        return str.split(",");
    }

    /**
     * Returns true when id is absent from the comma list and false when it is present. For
     * example, "3,7" with 7 gives false, and with 5 gives true.
     */
    public static boolean iFSelect(String itemIds, int id) {
        String[] str = convertStrToArray(itemIds);
        boolean ifRepeatSelect;
        ifRepeatSelect = true;
        for (int i = 0; i < str.length; i++) {
            if (str[i].equals(String.valueOf(id))) {
                ifRepeatSelect = false;
                break;
            }
        }
        return ifRepeatSelect;
    }

    private void loadGoSent(String applyFormIds) {
        // Sends the ids and username; the returned info text is shown whether or not the call
        // succeeded.
        CollectHandler.getRecruitSent(context,applyFormIds,username, new CallbackInterface() {
            @Override
            public void onComplete(boolean success, int pager, String info) {
                showToast(info);
            }
        });
    }

    private void loadGoCollect(String applyFormIds) {
        // Collect variant of loadGoSent, with the same toast of the returned info text.
        CollectHandler.getRecruitCollect(context, applyFormIds, 1, username, new CallbackInterface() {
            @Override
            public void onComplete(boolean success, int pager, String info) {
                showToast(info);
            }
        });
    }

    private void initData() {
        // Sends every current filter together with page; which page is fetched depends on whether
        // the caller reset or advanced the cursor first.
        RecruitApi.getJoblists(username, keyword, sector, sortWays, degree, activity, position, location, company, experience, page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The parsed rows are appended to the adapter, never substituted, so callers that
                // want a fresh list clear it beforehand.
                List<Recruitment> recruitmentList = RecuitJsonParser.getJoblists(result);

                //以最后一次获得的数据量，判断是不是要继续加载
                adapter.setFormListAdd(recruitmentList);
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.notifyMoreFinish(recruitmentList);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progress.setVisibility(View.GONE);
                // Undoes the nextPage from load-more so that a retry asks for the same page.
                page.rollBackPage();
                if (recyclerView != null) recyclerView.notifyLoadFaild();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                // Stops the pull-to-refresh spinner and hides the overlay once the request has
                // ended.
                swipeRefreshLayout.setRefreshing(false);
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps the list of checked recruitments in sync and toggles the bottom buttons.
     */
    class ClickSelectListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Keeps selectedItemRecSet in step with the row checkboxes and switches the bottom buttons
         * at the empty and non-empty boundary.
         */
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The cast requires the checkbox tag to be a Recruitment; any other tag throws
            // ClassCastException.
            Recruitment applyForm = (Recruitment) compoundButton.getTag();
            if (b) {
                // Emptiness is tested before adding, so the buttons light up exactly on the change
                // from zero to one selected.
                if (selectedItemRecSet == null || selectedItemRecSet.size() == 0) {
                    setBottemBtn(true);
                }
                // The contains check relies on Recruitment equality to keep duplicates out of the
                // list.
                if (!selectedItemRecSet.contains(applyForm)) {
                    selectedItemRecSet.add(applyForm);
                }
                adapter.setSelectedItemRecSet(selectedItemRecSet);
                adapter.notifyDataSetChanged();
            } else {
                if (selectedItemRecSet.contains(applyForm)) {
                    selectedItemRecSet.remove(applyForm);
                }
                adapter.setSelectedItemRecSet(selectedItemRecSet);
                adapter.notifyDataSetChanged();
                // Tested after removal, so the buttons grey out on the change from one to zero
                // selected.
                if (selectedItemRecSet == null || selectedItemRecSet.size() == 0) {
                    setBottemBtn(false);
                }
            }
        }
    }
}
