/*
 * Shows circles in a two-column grid, loaded from YouthApi.circleIndex when the view is created
 * and on each pull-to-refresh. Each response is parsed into a CircleIndex, and its entries are
 * wrapped as CircleIndexEntity items whose span size decides how many of the two columns each one
 * fills. The build button posts a QuanZiEventBus through EventBusUtil and then opens the
 * circle-creation screen. A click on a circle reaches OnClickQuanZiListener through the adapter
 * and opens the detail screen for that circle's id.
 */
package com.torvevo.taiwanwang.ui.quanzi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.quanzi.activity.ChuangJianQuanZiActivity;
import com.torvevo.taiwanwang.ui.quanzi.activity.CircleDetailActivity;
import com.torvevo.taiwanwang.ui.quanzi.adapter.QuanziAdapter;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleIndex;
import com.torvevo.taiwanwang.ui.quanzi.bean.QuanZiEventBus;
import com.torvevo.taiwanwang.ui.quanzi.entity.CircleIndexEntity;
import com.torvevo.taiwanwang.ui.quanzi.listener.QuanZiListener;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_quanzi)
public class QuanZiFragment extends BaseFragment implements QuanZiListener {

    @ViewInject(R.id.rv_quanzi)
    RecyclerView rvQuanzi;
    @ViewInject(R.id.iv_build_circle)
    ImageView ivBuildCircle;
    @ViewInject(R.id.srl_circle)
    SwipeRefreshLayout srlCircle;
    private QuanziAdapter quanziAdapter;
    /**
     * Shared with the adapter and the span lookup. Every entry must be a CircleIndexEntity, or the
     * cast in getSpanSize fails.
     */
    private List<MultiItemEntity> quanziData;
    private CircleIndex circleIndex;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
    }

    private void initEvent() {
        ivBuildCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuanZiEventBus quanZiEventBus = new QuanZiEventBus(1, "0");
                EventBusUtil.postQuanZiEvent(quanZiEventBus);
                startActivity(new Intent(getActivity(), ChuangJianQuanZiActivity.class));
            }
        });

    }

    private void initView() {
        quanziData = new ArrayList<>();
        quanziAdapter = new QuanziAdapter(quanziData, this);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        rvQuanzi.setLayoutManager(manager);
        // Each position's span is read from its entity; with 2 columns, a span of 2 fills a whole
        // row and a span of 1 fills half of it.
        quanziAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                CircleIndexEntity multiItemEntity = (CircleIndexEntity) quanziData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvQuanzi.setHasFixedSize(true);
        rvQuanzi.setAdapter(quanziAdapter);
        srlCircle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuanziNetData();
            }
        });
        loadQuanziNetData();
    }

    private void loadQuanziNetData() {
        // Shows the spinner for the first load as well as for pulls.
        srlCircle.setRefreshing(true);
        YouthApi.circleIndex("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                circleIndex = YouthJsonParser.parseCircleIndex(result);
                List<CircleIndex.DataBean> data = circleIndex.getData();
                // a refresh replaces the previous items
                quanziData.clear();
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        CircleIndex.DataBean dataBean = data.get(i);
                        quanziData.add(new CircleIndexEntity(CircleIndexEntity.ITME_TYPE_QUANZI_NORMAL, CircleIndexEntity.SPAN_SIZE_QUANZI, dataBean));
                    }
                }
                // The list passed back is the same one the adapter already holds, and the call
                // redraws the grid with the new items.
                quanziAdapter.setNewData(quanziData);
            }

            // Errors and cancellations change nothing, so the grid keeps the items from the last
            // successful load.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the spinner is turned off in every
                // case.
                srlCircle.setRefreshing(false);
            }
        });
    }

    @Override
    public void OnClickQuanZiListener(String id) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        // The circle id is passed under the "qid" key.
        intent.putExtra("qid", id);
        startActivity(intent);
    }
}
