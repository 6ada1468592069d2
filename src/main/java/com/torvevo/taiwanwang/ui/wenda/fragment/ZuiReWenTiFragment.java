/*
 * Shows a single list of question entries fetched by YouthApi.questionindex with type "2".
 * onViewCreated calls initView, which builds a WenDaDetailAdapter over wenTiData, attaches it to a
 * one-column grid and sends the request. The success callback parses the JSON, refills wenTiData
 * in place and hands it back to the adapter. The fragment passes itself to the adapter as its
 * WenDaDetailListener, so a tapped entry's id returns here and opens WenDaSingleDetailActivity.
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
public class ZuiReWenTiFragment extends BaseFragment implements WenDaDetailListener{

    @ViewInject(R.id.rv_wenda_detail)
    RecyclerView rvWendaDetail;
    @ViewInject(R.id.srl_wen_da_detail)
    SwipeRefreshLayout srlWenDaDetail;

    private WenDaDetailAdapter wenDaDetailAdapter;
    /**
     * Shared by the adapter and the span lookup; it only ever holds WenDaDetailEntity objects,
     * which the lookup's cast depends on.
     */
    private List<MultiItemEntity> wenTiData = new ArrayList<>();
    private String type = "2";
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        wenDaDetailAdapter = new WenDaDetailAdapter(wenTiData,this);

        // With one span, getSpanSize must return 1 for each position, because GridLayoutManager
        // rejects an item that needs more spans than it has.
        GridLayoutManager manager=new GridLayoutManager(context,1);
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

    //加载最热问题数据
    private void loadZuiXinData() {
        //type=2为最热问题
        YouthApi.questionindex(type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QuestionIndexBean questionIndexBean = YouthJsonParser.parseQuestionIndexBean(result);
                List<QuestionIndexBean.DataBean> data = questionIndexBean.getData();
                // clear runs only inside this check, so a reply with no entries leaves the
                // previous rows showing.
                if (data.size() > 0) {
                    wenTiData.clear();
                    for (int i = 0; i < data.size(); i++) {
                        // Rows from the previous load were cleared above, so each load shows
                        // only its own entries.
                        wenTiData.add(new WenDaDetailEntity(1,1,data.get(i)));
                    }
                    // The adapter receives the same list object it was built with, now refilled.
                    wenDaDetailAdapter.setNewData(wenTiData);
                }
            }
            // Failures, cancellation and completion are ignored; after an error the list keeps
            // whatever it showed before.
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
        // Reached through the adapter; the tapped id is passed on under the "id" extra.
        Intent intent=new Intent(context,WenDaSingleDetailActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }
}
