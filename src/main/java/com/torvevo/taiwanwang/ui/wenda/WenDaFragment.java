/*
 * Shows a paged feed of questions in a one-column grid, with pull-to-refresh and load-more.
 * refresh resets the page cursor and replaces the list. loadMore moves the cursor forward and
 * appends to the list. Both hand their parsed rows to setData, which wraps each question as a text
 * row or a text-with-image row, puts an entry row first on refresh, and tells the adapter whether
 * more pages remain. Row clicks come back through the WenDaListener methods; text and image-text
 * rows fetch the question detail and open its URL.
 */
package com.torvevo.taiwanwang.ui.wenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.PageOne;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.wenda.activity.WenDaDetailActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaAdapter;
import com.torvevo.taiwanwang.ui.wenda.bean.DetailBean;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionBean;
import com.torvevo.taiwanwang.ui.wenda.entity.WenDaEntity;
import com.torvevo.taiwanwang.ui.wenda.listener.WenDaListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 问答页面，首页
 */
@ContentView(R.layout.fragment_wen_da)
public class WenDaFragment extends BaseFragment implements WenDaListener {
    @ViewInject(R.id.srl_wen_da)
    SwipeRefreshLayout srlWenDa;
    @ViewInject(R.id.rv_wen_da)
    RecyclerView rvWenDa;
    private WenDaAdapter wenDaAdapter;
    /**
     * Holds the rows the adapter shows. setData swaps this list on refresh, so the span lookup and
     * later appends index the same rows as the adapter.
     */
    private List<MultiItemEntity> wenDaData = new ArrayList<>();
    /**
     * Page cursor created in onViewCreated with a page size of 10. refresh and loadMore move it,
     * and setData compares each reply's size against its page size.
     */
    private PageOne page;
    private QuestionBean questionBean;

    public WenDaFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page = new PageOne(10);
        initView();
    }

    private void initView() {
        wenDaAdapter = new WenDaAdapter(wenDaData, this);
        // With one span, each row's width depends on the span size its entity reports.
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvWenDa.setLayoutManager(manager);
        wenDaAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // The cast assumes every row is a WenDaEntity, which holds because setData builds
                // only WenDaEntity rows.
                WenDaEntity multiItemEntity = (WenDaEntity) wenDaData.get(i);
                return multiItemEntity.getSpanSize();
            }
        });
        rvWenDa.setHasFixedSize(true);
        rvWenDa.setAdapter(wenDaAdapter);
        // The spinner is turned on by hand and refresh is called directly, because setting the
        // refreshing state does not fire the refresh listener.
        srlWenDa.setRefreshing(true);
        refresh();
        srlWenDa.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //上拉加载更多
        wenDaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when the list bound to rvWenDa scrolls to its load-more
                // footer.
                loadMore();
            }

        }, rvWenDa);
    }

    /**
     * Resets to the first page and replaces the whole list on success. On error, the old rows stay
     * and only the spinner and load-more are reset.
     */
    private void refresh() {
        Log.e("TAG", "刷新");
        page.setFirstPage();
        YouthApi.wenDaIndex(page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                questionBean = YouthJsonParser.parseIndex(s);
                setData(true, questionBean.getData());
                wenDaAdapter.setEnableLoadMore(true);
                srlWenDa.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                wenDaAdapter.setEnableLoadMore(true);
                srlWenDa.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void loadMore() {
        Log.e("TAG", "加载更多");
        // The page is advanced before the request; a failed request rolls it back, so a retry asks
        // for the same page.
        page.nextPage();
        YouthApi.wenDaIndex(page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Rows are appended only when the reply parses to a non-null bean.
                questionBean = YouthJsonParser.parseIndex(s);
                if (questionBean != null) {
                    List<QuestionBean.DataBean> data = questionBean.getData();
                    setData(false, data);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                page.rollBackPage();
                wenDaAdapter.loadMoreFail();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Turns one page of questions into rows and decides the footer state. For example, a refresh
     * that returns 10 questions gives 11 rows (the entry row plus 10), and because 10 is not below
     * the page size of 10, the adapter is told more can load.
     */
    private void setData(boolean isRefresh, List<QuestionBean.DataBean> data) {
        Log.e("TAG", "data==>" + (data == null ? 0 : data.size()));
        int size = data == null ? 0 : data.size();
        List<MultiItemEntity> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            QuestionBean.DataBean dataBean = data.get(i);
            List<Object> thumb_img = dataBean.getThumb_img();
            // Only an empty, non-null thumbnail list gives a text row. A null list and a list with
            // images both give the text-with-image row.
            if (thumb_img != null && thumb_img.size() == 0) {
                list.add(new WenDaEntity(WenDaEntity.ITEM_TYPE_WEN_DA_TEXT, WenDaEntity.SPAN_SIZE_WEN_DA, data.get(i)));
            } else{
                list.add(new WenDaEntity(WenDaEntity.ITEM_TYPE_WEN_DA_TEXT_IMAGE, WenDaEntity.SPAN_SIZE_WEN_DA, data.get(i)));
            }
        }
        if (isRefresh) {//刷新
            // The entry row is added only on refresh, at index 0, and carries no question data.
            list.add(0, new WenDaEntity(WenDaEntity.ITEM_TYPE_WEN_DA_ENTER, WenDaEntity.SPAN_SIZE_WEN_DA));
            // The field is reassigned so that the span lookup and the next loadMore append use the
            // list the adapter now holds.
            wenDaData = list;
            wenDaAdapter.setNewData(list);
        } else {//加载更多
            // An empty page appends nothing but still reaches the end-of-data check below.
            if (size > 0) {
                wenDaData.addAll(list);
                Log.e("TAG", "加载更多==>" + list.size());
                wenDaAdapter.replaceData(wenDaData);
            }
        }
        // For example, 4 results on refresh call loadMoreEnd(true), which hides the footer on the
        // first page. 4 results on a later page call loadMoreEnd(false), which shows the
        // no-more-data footer.
        if (size < page.getPageSize()) {
            //第一页如果不够一页就不显示没有更多数据布局
            wenDaAdapter.loadMoreEnd(isRefresh);
        } else {
            wenDaAdapter.loadMoreComplete();
        }
    }

    @Override
    public void OnClickImage() {//默认banner点击
        // Opens the detail screen without any extras.
        startActivity(new Intent(context, WenDaDetailActivity.class));
    }

    @Override
    public void OnClickText(String id) {//默认文字点击
        Log.e("TAG", "问答" + id);
        jumpQuestionDetail(id);
    }

    /**
     * Fetches the question detail and opens its URL in a web page. An empty URL does nothing, and
     * request errors are ignored.
     */
    private void jumpQuestionDetail(String id) {
        YouthApi.questionDetail(id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                DetailBean detailBean = YouthJsonParser.parseDetailBean(s);
                DetailBean.DataBean data = detailBean.getData();
                String url = data.getUrl();
                if(!TextUtils.isEmpty(url)){
                    OpenHandler.openWeb(getActivity(),url,1);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void OnClickImageText(String id) {//文字带图片点击
        // Image-text rows take the same detail path as text rows.
        jumpQuestionDetail(id);
    }
}
