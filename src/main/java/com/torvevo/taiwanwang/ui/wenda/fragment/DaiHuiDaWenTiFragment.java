/*
 * Shows a single-column list of question rows fetched once from the question index request, and
 * opens a detail screen when a row reports its id. When the view exists, initView builds the
 * adapter over the shared wenTiData list, attaches the span lookup and starts the load. The
 * success callback refills that same list and hands it back to the adapter. The fragment passes
 * itself to the adapter as the WenDaDetailListener, so row taps come back through
 * OnWenDaDetailListener.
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
public class DaiHuiDaWenTiFragment extends BaseFragment implements WenDaDetailListener {

    @ViewInject(R.id.srl_wen_da_detail)
    SwipeRefreshLayout srlWenDaDetail;

    @ViewInject(R.id.rv_wenda_detail)
    RecyclerView rvWendaDetail;

    private WenDaDetailAdapter wenDaDetailAdapter;
    /**
     * Backing list shared by the adapter, the span lookup and the load callback; the lookup casts
     * every entry to WenDaDetailEntity, so only that type may be added here.
     */
    private List<MultiItemEntity> wenTiData = new ArrayList<>();

    /**
     * Fixed value sent as the first argument of questionindex; nothing in this class changes it.
     */
    private String type = "3";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The fragment itself is the listener, which is how a tapped row's id reaches
        // OnWenDaDetailListener below.
        wenDaDetailAdapter = new WenDaDetailAdapter(wenTiData,this);
        // A span count of 1 gives a single column; the lookup below supplies each row's span from
        // its entity.
        GridLayoutManager manager = new GridLayoutManager(context,1);
        rvWendaDetail.setLayoutManager(manager);
        wenDaDetailAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The position indexes wenTiData directly, the same list the adapter was built
                // with.
                WenDaDetailEntity wenDaDetailEntity = (WenDaDetailEntity) wenTiData.get(position);
                return wenDaDetailEntity.getSpanSize();
            }
        });

        rvWendaDetail.setHasFixedSize(true);
        rvWendaDetail.setAdapter(wenDaDetailAdapter);
        // Loading happens only here, once each time the view is created.
        loadZuiXinData();
    }

    private void loadZuiXinData() {
        YouthApi.questionindex(type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QuestionIndexBean questionIndexBean = YouthJsonParser.parseQuestionIndexBean(result);
                List<QuestionIndexBean.DataBean> data = questionIndexBean.getData();
                // Earlier rows are cleared before appending, so a second call on the same instance
                // replaces them rather than showing them twice.
                if (data.size() > 0) {
                    wenTiData.clear();
                    for (int i = 0; i < data.size(); i++) {
                        wenTiData.add(new WenDaDetailEntity(1,1, data.get(i)));
                    }
                    // The list passed in is the same object the adapter already holds, now
                    // refilled.
                    wenDaDetailAdapter.setNewData(wenTiData);
                }
            }

            // A failed or cancelled request leaves the rows already shown as they are.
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
        Intent intent = new Intent(context, WenDaSingleDetailActivity.class);
        // The tapped row's id goes under the key "id" for WenDaSingleDetailActivity.
        intent.putExtra("id",id);
        startActivity(intent);
    }
}
