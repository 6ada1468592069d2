/*
 * Shows a single-column list of topics fetched from the server, and opens a topic's detail screen
 * when one is tapped. Once the view exists, the list, adapter and span lookup are built and the
 * topic index is requested. The reply is parsed, and each topic is appended to the shared list
 * that both the adapter and the span lookup read. Taps come back through the listener interface,
 * which the fragment passes to the adapter as itself.
 */
package com.torvevo.taiwanwang.ui.huati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.huati.activity.HuaTiDetailActivity;
import com.torvevo.taiwanwang.ui.huati.adapter.HuaTiAdapter;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiBean;
import com.torvevo.taiwanwang.ui.huati.entity.HuaTiEntity;
import com.torvevo.taiwanwang.ui.huati.listener.HuaTiListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_huati)
public class HuaTiFragment extends BaseFragment implements HuaTiListener {
    /**
     * Backing list shared by the adapter and the span lookup; every item must be a HuaTiEntity,
     * since the lookup casts to that type.
     */
    private List<MultiItemEntity> HuaTiData;
    @ViewInject(R.id.rv_huati)
    RecyclerView rvHuati;

    private HuaTiAdapter huaTiAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        HuaTiData = new ArrayList<>();
        huaTiAdapter = new HuaTiAdapter(HuaTiData, this);
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvHuati.setLayoutManager(manager);
        // The grid has one column, so the lookup just reports the span size stored on each entity.
        // It indexes the shared list by adapter position, so the list and the adapter must hold
        // the same items in the same order.
        huaTiAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                HuaTiEntity multiItemEntity = (HuaTiEntity) HuaTiData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvHuati.setHasFixedSize(true);
        rvHuati.setAdapter(huaTiAdapter);
        loadHuaTi();
    }

    private void loadHuaTi() {

        // Only success is acted on, so after an error or a cancel the list stays empty.
        YouthApi.topicIndex(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HuaTiBean huaTiBean = YouthJsonParser.parseHuaTiBean(result);
                if (null != huaTiBean) {
                    List<HuaTiBean.DataBean> huaTiBeanData = huaTiBean.getData();
                    // Items are appended rather than replaced, one entity per topic; three topics
                    // give list indexes 0 to 2.
                    for (int i = 0; i < huaTiBeanData.size(); i++) {
                        HuaTiData.add(new HuaTiEntity(1, 1, huaTiBeanData.get(i)));
                    }
                    // The same list instance goes back to the adapter, so it redraws with the new
                    // items and the lookup's indexes still line up.
                    huaTiAdapter.setNewData(HuaTiData);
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
     * The adapter calls this when a topic is tapped; the detail screen reads these two extras
     * under the keys "id" and "title".
     */
    @Override
    public void OnClickHuaTiListener(String title,String id) {
        Intent intent = new Intent(getActivity(), HuaTiDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        startActivity(intent);

    }
}
