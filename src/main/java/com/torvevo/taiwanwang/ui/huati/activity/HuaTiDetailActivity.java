/*
 * Shows one topic as a header with the topic's data, followed by its comments, all fetched by
 * topic id. The id and title arrive as intent extras. View setup then builds the adapter over a
 * shared list and requests the topic, and the reply fills that list with the header first. From
 * here the user can open the discussion screen for the same topic. The adapter's listener callback
 * opens the comment screen for an id that the adapter supplies.
 */
package com.torvevo.taiwanwang.ui.huati.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.huati.adapter.HuaTiDetailAdapter;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiDetailBean;
import com.torvevo.taiwanwang.ui.huati.entity.HuaTiDetailEntity;
import com.torvevo.taiwanwang.ui.huati.listener.HuaTiDetailListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hua_ti_detail)
public class HuaTiDetailActivity extends BaseActivity implements HuaTiDetailListener {
    private List<MultiItemEntity> huaTiDetailData;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.rv_huati_detail)
    RecyclerView rvHuaTiDetail;
    @ViewInject(R.id.tv_canyu_taolun)
    private TextView tvCanYuTaoLun;

    private HuaTiDetailAdapter huaTiDetailAdapter;

    private HuaTiDetailBean huaTiDetailBean;
    private String id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, because the adapter and the span lookup are built over this
        // list.
        huaTiDetailData = new ArrayList<>();
        Intent intent = getIntent();
        // Extras are read before initView, since it shows the title and requests data with the id;
        // a missing extra leaves the field null.
        if (intent != null) {
            id = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
        }
        initView();
        initEvent();
    }

    private void initEvent() {
        // Forwards the same topic id and title this screen was opened with.
        tvCanYuTaoLun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HuaTiDetailActivity.this, CanYuTaoLunActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    /**
     * xUtils binds this method to clicks on the back view; it just closes the screen.
     */
    @Event(R.id.back)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {
        titleCenter.setText(title);
        huaTiDetailAdapter = new HuaTiDetailAdapter(huaTiDetailData, this);
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvHuaTiDetail.setLayoutManager(manager);
        // One column: each row's width comes from the span size on the entity at that list index.
        // That index matches the adapter position because the adapter shares this list.
        huaTiDetailAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                HuaTiDetailEntity huaTiDetailEntity = (HuaTiDetailEntity) huaTiDetailData.get(position);

                return huaTiDetailEntity.getSpanSize();
            }
        });
        rvHuaTiDetail.setHasFixedSize(true);
        rvHuaTiDetail.setAdapter(huaTiDetailAdapter);
        loadHuaTiDetailData();
    }

    private void loadHuaTiDetailData() {
        YouthApi.topicTopic(id, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                huaTiDetailBean = YouthJsonParser.parseHuaTiDetailBean(result);
                HuaTiDetailBean.DataBean data = huaTiDetailBean.getData();
                // The topic's own data is added first, so it sits at position 0. With three
                // comments the list ends with four entries: the header at 0 and the comments at 1
                // to 3.
                huaTiDetailData.add(new HuaTiDetailEntity(HuaTiDetailEntity.ITEM_TYPE_HUA_TI_DETAIL_HEAD, HuaTiDetailEntity.SPAN_SIZE_HUA_TI_DETAIL, data));
                List<HuaTiDetailBean.CommentBean> comment = huaTiDetailBean.getComment();

                for (int i = 0 ; i < comment.size(); i++) {
                    huaTiDetailData.add(new HuaTiDetailEntity(HuaTiDetailEntity.ITEM_TYPE_HUA_TI_DETAIL_DETAIL_LIST, HuaTiDetailEntity.SPAN_SIZE_HUA_TI_DETAIL, comment.get(i)));
                }
                // Passing the same list lets the adapter redraw with the added items while the
                // lookup still reads them by position.
                huaTiDetailAdapter.setNewData(huaTiDetailData);
            }

            // Errors and cancellation do nothing, so the screen keeps only its title.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The adapter calls this with an id taken from the tapped item, not this screen's topic id,
     * and passes it to the comment screen under the key "id".
     */
    @Override
    public void OnClickHuaTiDetailListener(String id) {
        Intent intent = new Intent(this, HuaTiPingLunActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
