/*
 * Lists a store's flash-sale goods for one category in a two-column grid, with pull-to-refresh and
 * a load-more footer. Every reload goes through loadData, which sends the current sort (whereType,
 * whereValue), the filter JSON (styleAttributeExtra) and the page held in pageOne. Its callback
 * replaces the rows on page one and appends the rows of later pages. The four sort headers and the
 * filter dialog exclude each other: choosing a sort drops the filter, and confirming a filter
 * resets the sort. Both then clear the list and restart from page one before loading.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSaleSearchResultAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.flashsale.dialog.FlashSaleScreenDialog;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sore_screen_result)
public class SoreScreenResultActivity extends BaseActivity {

    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.flashsale_screenresult_listView)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.iv_sales_high)
    private ImageView ivSales;
    @ViewInject(R.id.iv_price_high)
    private ImageView ivPrice;
    @ViewInject(R.id.iv_look_high)
    private ImageView ivLook;
    @ViewInject(R.id.iv_commed_high)
    private ImageView ivComment;
    @ViewInject(R.id.rel_sales)
    private RelativeLayout relSales;
    @ViewInject(R.id.rel_price)
    private RelativeLayout relPrice;
    @ViewInject(R.id.rel_look)
    private RelativeLayout relLook;
    @ViewInject(R.id.rel_comment)
    private RelativeLayout relComment;
    @ViewInject(R.id.tv_sales)
    private TextView tvSales;
    @ViewInject(R.id.tv_price)
    private TextView tvPrice;
    @ViewInject(R.id.tv_look)
    private TextView tvLook;
    @ViewInject(R.id.tv_comment)
    private TextView tvComment;

    @ViewInject(R.id.tv_screen)
    private TextView tvScreen;


    /**
     * Shared page cursor. Refresh, a new sort and a confirmed filter reset it to the first page,
     * and load-more advances it. A failed request rolls it back, so the same page is asked for
     * again.
     */
    private PageOne pageOne = new PageOne();

    private FlashSaleScreenDialog dialogSaleScreen;
    private FlashSaleSearchResultAdapter adapter;

    /**
     * contentList holds only the last parsed page; shownContents is the list that later pages are
     * appended to.
     */
    private List<FlashSaleContent> contentList;
    private List<FlashSaleContent> shownContents;
    /**
     * These two lists run in parallel: the icon and the label at the same index belong to one sort
     * header. Both are filled in the same order in init (sales, price, look, comment) and are
     * walked together by index.
     */
    private List<ImageView> listShowOrder = new ArrayList<>();
    private List<TextView> listShowColor = new ArrayList<>();

    private int categoryId, store_id;
    private String title = "";

    /**
     * A value of 0 in both means no sort header is chosen. OnClickSelector sets whereType to 1
     * through 4 by header and whereValue to 1 or 2, and showSetNormalState puts both back to 0.
     */
    private int whereType = 0;
    private int whereValue = 0;
    /**
     * Filter selection as a JSON object string, or empty when no filter applies. Besides going to
     * the server, it decides the colour of the filter tab.
     */
    private String styleAttributeExtra = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has to run before the first loadData, because the success callback uses the adapter
        // and recycler view that init sets up.
        init();
        loadData();
    }

    private void init() {
        ivBack.setVisibility(View.VISIBLE);
        title = getIntent().getStringExtra("name");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        store_id = getIntent().getIntExtra("store_id", 0);
        tvTitle.setText(title);

        adapter = new FlashSaleSearchResultAdapter();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new MyGridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(false);


        listShowOrder.add(ivSales);
        listShowOrder.add(ivPrice);
        listShowOrder.add(ivLook);
        listShowOrder.add(ivComment);

        relSales.setOnClickListener(new OnClickSelector());
        relPrice.setOnClickListener(new OnClickSelector());
        relLook.setOnClickListener(new OnClickSelector());
        relComment.setOnClickListener(new OnClickSelector());

        listShowColor.add(tvSales);
        listShowColor.add(tvPrice);
        listShowColor.add(tvLook);
        listShowColor.add(tvComment);
    }

    @Event(value = {R.id.tv_screen, R.id.base_iv_back}, type = View.OnClickListener.class)
    private void onClick(View v) {
        if (v == ivBack) {
            finish();
        } else if (v == tvScreen) {
            showCancleDialog();
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            p("onRefresh");
            swipeRefreshLayout.setRefreshing(true);
            // Going back to page one makes the success callback replace the rows instead of
            // appending to them.
            pageOne.setFirstPage();
            loadData();
        }
    };
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {

        public void onItemClick(View v, int position) {
        }


    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // The page is advanced before the request so that it asks for the next page; if the
            // request fails, onError undoes this step.
            pageOne.nextPage();
            loadData();
        }
    };


    private void loadData() {

        try {

            FlashSaleApi.getFlashSalesGoods(categoryId, store_id, "", "", whereType, whereValue, styleAttributeExtra, pageOne, new Callback.CacheCallback<String>() {

                @Override
                public boolean onCache(String result) {
                    // Returning false declines the cached response, so the rows come from the
                    // network result in onSuccess.
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    contentList = FlashSaleJsonParser.getFlashSalesGoods(result);
                    // An empty page leaves the shown rows untouched. notifyMoreFinish below still
                    // receives the list, so the load-more view learns that the load ended.
                    if (!FlashSaleContent.isEmptyFlashSale(contentList)) {
                        // Page one replaces the rows; a later page is added after them.
                        if (!pageOne.isFirstPage() && shownContents != null) {
                            shownContents.addAll(contentList);
                        } else {
                            shownContents = contentList;
                            adapter.setColumn(contentList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (recyclerView != null)
                        recyclerView.notifyMoreFinish(contentList);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the nextPage from onLoadMore so that a retry requests the same page,
                    // then lets the list show the failed load.
                    pageOne.rollBackPage();
                    recyclerView.notifyLoadFaild();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // Runs once the request ends, so the refresh spinner stops after both success
                    // and error.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Last selection returned by the filter dialog, handed to the next dialog as its initial
     * selection. Choosing a sort header clears this list in place.
     */
    List<FlashSaleContent> selectInitScreen = new ArrayList<>();

    public void showCancleDialog() {
        dialogSaleScreen = new FlashSaleScreenDialog(context, categoryId, selectInitScreen, new FlashSaleScreenDialog.getSaleScreenDataClickListener() {


            @Override
            public void getScreenData(List<FlashSaleContent> selectScreen, boolean selectEnsureFlag) {
                showToast("确定");
                selectInitScreen = selectScreen;

                // A null or empty selection sends no filter. Otherwise the selection is turned
                // into the JSON built by getStyleAttributeExtraJson.
                if (selectScreen != null && selectScreen.size() > 0) {
                    styleAttributeExtra = getStyleAttributeExtraJson(selectScreen);
                } else {
                    styleAttributeExtra = "";
                }

                // Without the confirm flag, the selection and JSON are only stored. They take
                // effect on the next refresh or load-more, because loadData reads
                // styleAttributeExtra.
                if (selectEnsureFlag) {
                    // Resets the sort first, so a confirmed filter is never combined with a sort
                    // header.
                    showSetNormalState();

                    if (adapter != null) {
                        adapter.clear();
                    }
                    pageOne.setFirstPage();
                    loadData();
                }
            }
        });
        Window window = dialogSaleScreen.getWindow();
        dialogSaleScreen.setCanceledOnTouchOutside(false);
        dialogSaleScreen.show();
        // The layout params are changed after show() and written back with setAttributes, so the
        // dialog fills the screen and uses the AnimRight window animation.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.AnimRight);
        window.setAttributes(lp);

    }

    /**
     * Clears the sort state of every header. It zeroes whereType and whereValue and deactivates
     * every icon, so the next tap on any header starts again at whereValue 2. It also restores the
     * normal icon and label colour. The filter tab turns red_workdeny only while a filter string
     * is set.
     */
    private void showSetNormalState() {

        this.whereType = 0;
        this.whereValue = 0;
        for (int i = 0; i < listShowOrder.size(); i++) {
            if (listShowOrder.get(i).isActivated()) {
                listShowOrder.get(i).setActivated(false);
            }
            listShowOrder.get(i).setImageResource(R.mipmap.flash_colunm_icon_order_normal);
            listShowColor.get(i).setTextColor(getResources().getColor(R.color.title_color));
        }
        if (!TextUtils.isEmpty(styleAttributeExtra)) {
            tvScreen.setTextColor(getResources().getColor(R.color.red_workdeny));
        } else {
            tvScreen.setTextColor(getResources().getColor(R.color.title_color));
        }
    }

    /**
     * One handler serves all four sort headers, which it tells apart by view id. Each tap drops
     * the filter, sets the sort for the tapped header, updates the icons and reloads from page
     * one.
     */
    private class OnClickSelector implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Sorting drops any filter: the JSON is emptied and the stored dialog selection is
            // cleared.
            if (!TextUtils.isEmpty(styleAttributeExtra)) {
                styleAttributeExtra = "";
            }
            if (selectInitScreen != null)
                selectInitScreen.clear();
            if (v.getId() == relSales.getId()) {
                whereType = 1;
                // The activated flag is read before it is toggled. On a first tap the header is
                // not activated, so it sends whereValue 2, shows the "more" icon and becomes
                // activated. A second tap sends 1, shows the "few" icon and deactivates it. The
                // flag belongs to each header and is not cleared when another header is tapped.
                if (ivSales.isActivated()) {
                    whereValue = 1;
                } else {
                    whereValue = 2;
                }
                // Receives the state from before the toggle, so the icon matches the whereValue
                // just chosen.
                setViewShowState(ivSales, tvSales, ivSales.isActivated());
                ivSales.setActivated(ivSales.isActivated() ? false : true);

            } else if (v.getId() == relPrice.getId()) {
                whereType = 2;
                if (ivPrice.isActivated()) {
                    whereValue = 1;
                } else {
                    whereValue = 2;
                }
                setViewShowState(ivPrice, tvPrice, ivPrice.isActivated());
                ivPrice.setActivated(ivPrice.isActivated() ? false : true);

            } else if (v.getId() == relLook.getId()) {
                whereType = 3;
                if (ivLook.isActivated()) {
                    whereValue = 1;
                } else {
                    whereValue = 2;
                }
                setViewShowState(ivLook, tvLook, ivLook.isActivated());
                ivLook.setActivated(ivLook.isActivated() ? false : true);

            } else if (v.getId() == relComment.getId()) {
                whereType = 4;
                if (ivComment.isActivated()) {
                    whereValue = 1;
                } else {
                    whereValue = 2;
                }

                setViewShowState(ivComment, tvComment, ivComment.isActivated());
                ivComment.setActivated(ivComment.isActivated() ? false : true);
            }
            // The list is cleared and the page is reset here, so the sorted results start fresh.
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            pageOne.setFirstPage();
            loadData();
        }

        /**
         * Highlights the chosen header's label and picks its arrow icon from the state before the
         * toggle. It then resets the icon and label of every other header through the parallel
         * lists, and returns the filter tab to the normal colour, since sorting has cleared the
         * filter.
         */
        public void setViewShowState(ImageView ivSales, TextView tvName, boolean activated) {

            if (activated) {
                ivSales.setImageResource(R.mipmap.flash_colunm_icon_normal_order_few);
            } else {
                ivSales.setImageResource(R.mipmap.flash_colunm_icon_normal_order_more);
            }

            tvName.setTextColor(getResources().getColor(R.color.red_workdeny));

            for (int i = 0; i < listShowOrder.size(); i++) {
                // Headers are matched by view id, so the four icons must keep distinct ids.
                if (listShowOrder.get(i).getId() != ivSales.getId()) {
                    listShowOrder.get(i).setImageResource(R.mipmap.flash_colunm_icon_order_normal);
                    listShowColor.get(i).setTextColor(getResources().getColor(R.color.title_color));
                }
            }

          tvScreen.setTextColor(getResources().getColor(R.color.title_color));
        }
    }

    /**
     * 筛选的数据
     */
    private String getStyleAttributeExtraJson(List<FlashSaleContent> selectScreen) {
        try {

            // Maps each selection with an id above 0 to its title, both as strings. For example,
            // id 3 "Red" and id 7 "XL" give {"3":"Red","7":"XL"}, and a repeated id keeps its last
            // title. If no id is positive, the "{}" result becomes "". A null list or a
            // JSONException returns null.
            JSONObject mJson = new JSONObject();
            if (selectScreen != null) {
                for (int i = 0; i < selectScreen.size(); i++) {
                    if (selectScreen.get(i).getId() > 0) {
                        mJson.put("" + selectScreen.get(i).getId(), "" + selectScreen.get(i).getTitle());
                    }
                }

                return !TextUtils.isEmpty(mJson.toString()) && !mJson.toString().equals("{}") ? mJson.toString() : "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
