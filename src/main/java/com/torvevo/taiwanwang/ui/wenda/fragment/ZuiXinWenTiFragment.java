/*
 * Lists question entries returned by YouthApi.questionindex for type "1". Once the view exists,
 * initView wires a WenDaDetailAdapter backed by wenTiData into a single-column grid and starts the
 * request. On success the JSON is parsed, wenTiData is refilled in place and given back to the
 * adapter. The fragment registers itself as the adapter's WenDaDetailListener, so a tap reports
 * the entry's id here, which then opens WenDaSingleDetailActivity.
 */
package com.torvevo.taiwanwang.ui.wenda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.wenda.activity.WenDaSingleDetailActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaDetailAdapter;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionIndexBean;
import com.torvevo.taiwanwang.ui.wenda.entity.WenDaDetailEntity;
import com.torvevo.taiwanwang.ui.wenda.listener.WenDaDetailListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_wenda_detail)
public class ZuiXinWenTiFragment extends BaseFragment implements WenDaDetailListener {

    @ViewInject(R.id.rv_wenda_detail)
    RecyclerView rvWendaDetail;
    @ViewInject(R.id.srl_wen_da_detail)
    SwipeRefreshLayout srlWenDaDetail;

    private WenDaDetailAdapter wenDaDetailAdapter;
    /**
     * This is the same list that the adapter and the span lookup read; each element is a
     * WenDaDetailEntity, as the lookup's cast requires.
     */
    private List<MultiItemEntity> wenTiData = new ArrayList<>();
    private String type = "1";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        wenDaDetailAdapter = new WenDaDetailAdapter(wenTiData, this);

        // With a span count of 1, the lookup below must answer 1 everywhere; a larger span size
        // makes GridLayoutManager throw.
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvWendaDetail.setLayoutManager(manager);

        //设置合并
        wenDaDetailAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                WenDaDetailEntity wenDaDetailEntity = (WenDaDetailEntity) wenTiData.get(position);
                return wenDaDetailEntity.getSpanSize();
            }
        });

        rvWendaDetail.setHasFixedSize(true);
        rvWendaDetail.setAdapter(wenDaDetailAdapter);
        loadZuiXinData();
    }

    //加载最新问题数据
    private void loadZuiXinData() {
        //type=1为最新问题
        YouthApi.questionindex(type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QuestionIndexBean questionIndexBean = YouthJsonParser.parseQuestionIndexBean(result);
                List<QuestionIndexBean.DataBean> data = questionIndexBean.getData();
                // Nothing is cleared when the reply holds no entries, so the earlier rows stay on
                // screen.
                if (data.size() > 0) {
                    wenTiData.clear();
                    for (int i = 0; i < data.size(); i++) {
                        // Earlier rows are cleared first, so reloading replaces the list.
                        wenTiData.add(new WenDaDetailEntity(1, 1, data.get(i)));
                    }
                    // Passes back the list object the adapter already holds, after its contents
                    // were replaced.
                    wenDaDetailAdapter.setNewData(wenTiData);
                }
            }

            // Errors, cancellation and completion do nothing, so a failed request leaves the
            // displayed list unchanged.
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

    @Override
    public void OnWenDaDetailListener(String id) {
        // Called by the adapter through WenDaDetailListener; the id goes to the activity as the
        // "id" extra.
        Intent intent = new Intent(context, WenDaSingleDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
